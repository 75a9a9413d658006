/*
 * Checks three helpers outside the game loop under Robolectric: Utils.getAutoLine wrapping text to
 * a pixel width, Utils.addZero padding, and GameInfo saving and loading the static CommonConst
 * settings through the application context. The settings test writes those fields before each load
 * and save, so every assertion can only pass on the values that loadGameInfo put back.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.GameInfo;
import com.nordelio.games.common.Utils;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {

	@Test
	public void getAutoLineWrapsToTheWidth() {
		// Every width passed below is measured with this same font, so the expected wraps hold
		// whatever the font's pixel sizes turn out to be.
		Font font = new Font(new Texture(256, 256, TextureOptions.DEFAULT), Typeface.DEFAULT, 26, true, Color.WHITE);
		// Between words.
		assertEquals("aa aa\naa", Utils.getAutoLine(font, "aa aa aa", font.getStringWidth("aa aa"), false, 0));
		// A word wider than the width, between characters.
		assertEquals("aaa\naaa", Utils.getAutoLine(font, "aaaaaa", font.getStringWidth("aaa"), false, 0));
		// Line breaks of the text are kept.
		assertEquals("aa\naa\naa", Utils.getAutoLine(font, "aa\naa\naa", 100, false, 0));
		// The limit keeps the first lines.
		assertEquals("aa\naa", Utils.getAutoLine(font, "aa\naa\naa", 100, true, 2));
		// An empty text stays empty.
		assertEquals("", Utils.getAutoLine(font, "", 100, false, 0));
	}

	@Test
	public void addZeroPadsToTheLength() {
		// True pads on the left and false on the right; a string already longer than the length is
		// returned unchanged, so "1234" with length 3 stays "1234".
		assertEquals("007", Utils.addZero("7", 3, true));
		assertEquals("700", Utils.addZero("7", 3, false));
		assertEquals("1234", Utils.addZero("1234", 3, true));
	}

	@Test
	public void gameInfoKeepsTheSettings() {
		Context context = RuntimeEnvironment.getApplication();
		// Nothing saved yet: the defaults.
		CommonConst.GAME_MAX_SCORE = 5;
		CommonConst.GAME_HELP_SHOW = false;
		CommonConst.GAME_MUSIC_ON = false;
		new GameInfo().loadGameInfo(context);
		assertEquals(0, CommonConst.GAME_MAX_SCORE);
		assertTrue(CommonConst.GAME_HELP_SHOW);
		assertTrue(CommonConst.GAME_MUSIC_ON);

		CommonConst.GAME_MAX_SCORE = 120;
		CommonConst.GAME_HELP_SHOW = false;
		CommonConst.GAME_MUSIC_ON = false;
		new GameInfo().saveGameInfo(context);
		// These are set opposite to the saved values before loading, so each following assertion
		// can pass only if the saved value came back.
		CommonConst.GAME_MAX_SCORE = 0;
		CommonConst.GAME_HELP_SHOW = true;
		CommonConst.GAME_MUSIC_ON = true;
		new GameInfo().loadGameInfo(context);
		assertEquals(120, CommonConst.GAME_MAX_SCORE);
		assertFalse(CommonConst.GAME_HELP_SHOW);
		assertFalse(CommonConst.GAME_MUSIC_ON);
	}
}
