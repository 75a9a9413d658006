// Stand-in for AndEngine's ChangeableText: text whose size follows its font and lines. No rendering.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends RectangularShape {
	private final Font mFont;
	private final int mCharactersMaximum;
	private String mText;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, pText.length());
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		super(pX, pY, measureWidth(pFont, pText), measureHeight(pFont, pText));
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.mText = pText;
	}

	public String getText() {
		return this.mText;
	}

	public void setText(final String pText) {
		this.mText = pText;
		this.setWidth(measureWidth(this.mFont, pText));
		this.setHeight(measureHeight(this.mFont, pText));
	}

	private static float measureWidth(final Font pFont, final String pText) {
		int width = 0;
		for (final String line : pText.split("\n", -1)) {
			width = Math.max(width, pFont.getStringWidth(line));
		}
		return width;
	}

	private static float measureHeight(final Font pFont, final String pText) {
		return pText.split("\n", -1).length * pFont.getLineHeight();
	}
}
