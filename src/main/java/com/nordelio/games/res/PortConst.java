/*
 * Declares two public constant boolean flags, for the level and sub-level options, both set to
 * false.
 */
package com.nordelio.games.res;

/**
 * Which screens this port of the game has. There are no level screens: leaving a game goes
 * straight back to the main menu.
 */
public class PortConst {
	public static final boolean enableLevelOption = false;
	public static final boolean enableSubLevelOption = false;
}
