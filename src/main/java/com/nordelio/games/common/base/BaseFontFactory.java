/*
 * Creates BaseFont and BaseStrokeFont objects from font files in the app assets. Each asset path
 * is prefixed with one shared static base path, so setAssetBasePath must be called before the
 * create methods.
 */
package com.nordelio.games.common.base;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * Makes fonts from font files in the assets, under a base path such as "fonts/".
 */
public class BaseFontFactory {

	/**
	 * Static and shared by all callers; the last value set applies to every later font.
	 */
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static BaseFont createFromAsset(Texture pTexture, Context pContext, String pAssetPath, float pSize,
			boolean pAntiAlias, int pColor) {
		// For example, base "fonts/" and asset "DejaVuSans.ttf" load "fonts/DejaVuSans.ttf".
		return new BaseFont(pTexture, Typeface.createFromAsset(pContext.getAssets(), sAssetBasePath + pAssetPath),
				pSize, pAntiAlias, pColor);
	}

	public static BaseStrokeFont createStrokeFromAsset(Texture pTexture, Context pContext, String pAssetPath,
			float pSize, boolean pAntiAlias, int pColor, float pStrokeWidth, int pStrokeColor) {
		return new BaseStrokeFont(pTexture, Typeface.createFromAsset(pContext.getAssets(), sAssetBasePath + pAssetPath),
				pSize, pAntiAlias, pColor, pStrokeWidth, pStrokeColor);
	}
}
