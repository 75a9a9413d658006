// Stand-in for AndEngine's Font: measures text with an android.graphics.Paint. No rendering.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {
	private final Texture mTexture;
	private final float mSize;
	private final Paint mPaint = new Paint();

	/**
	 * The texture is only held for getTexture; AndEngine's Font draws glyphs into it, which this
	 * stub never does.
	 */
	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mTexture = pTexture;
		this.mSize = pSize;
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	public synchronized int getStringWidth(final String pText) {
		return (int) Math.ceil(this.mPaint.measureText(pText));
	}

	public synchronized int getLineHeight() {
		final Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
		final int lineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
		return lineHeight != 0 ? lineHeight : (int) Math.ceil(this.mSize);
	}

	public Texture getTexture() {
		return this.mTexture;
	}
}
