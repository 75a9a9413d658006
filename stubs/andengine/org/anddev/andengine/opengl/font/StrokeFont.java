// Stand-in for AndEngine's StrokeFont: a font with an outline width. No rendering.
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class StrokeFont extends Font {
	private final float mStrokeWidth;

	/**
	 * Ignores pStrokeColor; AndEngine's StrokeFont draws outlined glyphs.
	 */
	public StrokeFont(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		super(pTexture, pTypeface, pSize, pAntiAlias, pColor);
		this.mStrokeWidth = pStrokeWidth;
	}

}
