/*
 * Copies three settings between SharedPreferences and the static fields of CommonConst. It also
 * holds level indexes for the running game. loadGameInfo has to run before anything reads those
 * settings, and saveGameInfo writes back whatever the fields hold at that moment. The level
 * indexes are kept only in memory.
 */
package com.nordelio.games.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The level indexes of the running game and the settings of CommonConst, which are kept in
 * SharedPreferences.
 */
public class GameInfo {
	private static final String PREFERENCES = "GameInfo";
	private static final String KEY_MAX_SCORE = "maxScore";
	private static final String KEY_HELP_SHOW = "helpShow";
	private static final String KEY_MUSIC_ON = "musicOn";

	/**
	 * No setter is shown for mLevelIndex or mSubLevelIndex, so both keep their initial 0 unless
	 * they are assigned elsewhere.
	 */
	private int mLevelIndex = 0;
	private int mSubLevelIndex = 0;
	private int mInsideIndex = 0;

	/**
	 * On a first run nothing is stored, so the defaults apply: max score 0, help shown, music on.
	 */
	public void loadGameInfo(Context pContext) {
		SharedPreferences preferences = pContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		CommonConst.GAME_MAX_SCORE = preferences.getInt(KEY_MAX_SCORE, 0);
		CommonConst.GAME_HELP_SHOW = preferences.getBoolean(KEY_HELP_SHOW, true);
		CommonConst.GAME_MUSIC_ON = preferences.getBoolean(KEY_MUSIC_ON, true);
	}

	public void saveGameInfo(Context pContext) {
		// commit() writes synchronously, and all three values go in one edit; the level indexes
		// are never stored.
		pContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putInt(KEY_MAX_SCORE, CommonConst.GAME_MAX_SCORE)
				.putBoolean(KEY_HELP_SHOW, CommonConst.GAME_HELP_SHOW)
				.putBoolean(KEY_MUSIC_ON, CommonConst.GAME_MUSIC_ON)
				.commit();
	}

	public int getMLevelIndex() {
		return mLevelIndex;
	}

	public int getMSubLevelIndex() {
		return mSubLevelIndex;
	}

	public int getMInsideIndex() {
		return mInsideIndex;
	}

	public void setMInsideIndex(int pInsideIndex) {
		mInsideIndex = pInsideIndex;
	}
}
