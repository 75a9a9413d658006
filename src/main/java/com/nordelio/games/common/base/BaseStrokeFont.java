/*
 * An AndEngine StrokeFont subclass that passes all arguments, including the outline width and
 * colour, unchanged to StrokeFont.
 */
package com.nordelio.games.common.base;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.Texture;

/**
 * An outlined font made by BaseFontFactory.
 */
public class BaseStrokeFont extends StrokeFont {

	public BaseStrokeFont(Texture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor,
			float pStrokeWidth, int pStrokeColor) {
		super(pTexture, pTypeface, pSize, pAntiAlias, pColor, pStrokeWidth, pStrokeColor);
	}
}
