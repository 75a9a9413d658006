/*
 * An AndEngine Font subclass that passes every argument unchanged to Font.
 */
package com.nordelio.games.common.base;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;

/**
 * A font made by BaseFontFactory.
 */
public class BaseFont extends Font {

	public BaseFont(Texture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		super(pTexture, pTypeface, pSize, pAntiAlias, pColor);
	}
}
