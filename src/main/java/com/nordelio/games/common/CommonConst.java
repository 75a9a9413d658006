/*
 * Keeps the 480x800 camera size, the layout scale, the overlay colour and the mutable static
 * settings. Every class reads the same settings, and GameInfo loads and saves them.
 */
package com.nordelio.games.common;

/**
 * Screen size, scale and the game settings that GameInfo keeps between runs.
 */
public class CommonConst {

	public static final int CAMERA_WIDTH = 480;
	public static final int CAMERA_HEIGHT = 800;

	/**
	 * Scale of every sprite and distance against the 480x800 design size.
	 */
	public static final float RALE_SAMALL_VALUE = 1f;

	/**
	 * Colour of the overlay under the dialogs.
	 */
	public static final class GrayColor {
		public static final float red = 0.1f;
		public static final float green = 0.1f;
		public static final float blue = 0.1f;
		public static final float alpha = 0.6f;
	}

	// Settings, loaded and saved by GameInfo
	public static boolean GAME_HELP_SHOW = true;
	public static int GAME_MAX_SCORE = 0;
	public static boolean GAME_MUSIC_ON = true;
	/**
	 * GameInfo never saves this one, so it starts false again each time the process starts.
	 */
	public static boolean IS_GAMEOVER = false;
}
