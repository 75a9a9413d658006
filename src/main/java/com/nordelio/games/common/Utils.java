/*
 * Static text helpers built on a Font's measured string widths. getAutoLine wraps text to a pixel
 * width. getMaxCharacterLens measures the widest line of such text so a caller can centre it.
 * addZero pads a number string, as the HUD's score does.
 */
package com.nordelio.games.common;

import org.anddev.andengine.opengl.font.Font;

/**
 * Text helpers for the dialogs and the HUD.
 */
public class Utils {

	/**
	 * Wraps pText so that no line is wider than pWidth in pFont: lines break between words, and a
	 * word wider than pWidth breaks between characters. Line breaks in pText are kept. With
	 * pIsLimitLine, only the first pMaxLine lines are returned.
	 */
	public static String getAutoLine(Font pFont, String pText, int pWidth, boolean pIsLimitLine, int pMaxLine) {
		StringBuilder result = new StringBuilder();
		int lineCount = 0;
		// The -1 limit keeps trailing empty paragraphs, so "a\n" yields two lines, "a" and "".
		for (String paragraph : pText.split("\n", -1)) {
			String line = "";
			// split(" ") drops trailing empty strings, and two spaces in a row give an empty word,
			// which is appended with a space.
			for (String word : paragraph.split(" ")) {
				String joined = line.isEmpty() ? word : line + " " + word;
				// For example, if "ab cd" fits but "ab cd ef" does not, "ab cd" is emitted and
				// "ef" starts the next line.
				if (pFont.getStringWidth(joined) <= pWidth) {
					line = joined;
					continue;
				}
				// An empty line means the word was first on its line, so no blank line is written.
				if (!line.isEmpty()) {
					result.append(line).append('\n');
					lineCount++;
				}
				line = "";
				// The word did not fit on a fresh line either, so it is broken between characters.
				// Every line keeps at least one character, even when a single character is wider
				// than pWidth.
				for (char c : word.toCharArray()) {
					if (!line.isEmpty() && pFont.getStringWidth(line + c) > pWidth) {
						result.append(line).append('\n');
						lineCount++;
						line = "";
					}
					line += c;
				}
			}
			// The last line of a paragraph is always written, even if empty, which keeps blank
			// lines from pText.
			result.append(line).append('\n');
			lineCount++;
		}
		// Drops the final '\n'; the -1 limit keeps empty lines between others.
		String[] lines = result.substring(0, result.length() - 1).split("\n", -1);
		if (pIsLimitLine && lines.length > pMaxLine) {
			// Truncates to the first pMaxLine lines; fewer lines are left as they are.
			lines = java.util.Arrays.copyOf(lines, pMaxLine);
		}
		return String.join("\n", lines);
	}

	/**
	 * Width of the widest line of pText in pFont.
	 */
	public static int getMaxCharacterLens(Font pFont, String pText) {
		int max = 0;
		// Trailing empty lines are dropped by split, and an empty pText gives a single empty line
		// of width 0.
		for (String line : pText.split("\n")) {
			max = Math.max(max, pFont.getStringWidth(line));
		}
		return max;
	}

	/**
	 * Pads pValue with zeros to pLength characters, in front when pIsFront, else behind. Longer
	 * values are returned unchanged.
	 */
	public static String addZero(String pValue, int pLength, boolean pIsFront) {
		StringBuilder value = new StringBuilder(pValue);
		// For example, addZero("42", 6, true) gives "000042" and addZero("42", 6, false) gives
		// "420000".
		while (value.length() < pLength) {
			if (pIsFront) {
				value.insert(0, '0');
			} else {
				value.append('0');
			}
		}
		return value.toString();
	}
}
