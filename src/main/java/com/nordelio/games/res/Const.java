/*
 * Constant speeds, positions, entity type enums with their per-type values, and per-level design
 * tables. In each table row the percent columns add up to 100, which matches
 * LEVEL_MAX_RANDOM_VALUE; keep that sum if you edit a row. Index lookups map a column position to
 * its enum constant. getBubbleType uses its own order, which matches the bubble table's column
 * order.
 */
package com.nordelio.games.res;

/**
 * The game's types, speeds and level design tables.
 */
public class Const {

	// ===========================================================
	// Speeds and positions
	// ===========================================================
	public static final float SPEED_JUMP = 400;
	/**
	 * Per the bubble convention that negative rises, this value is negative.
	 */
	public static final float SPEED_POWER = -300;
	/**
	 * How much taller than the camera the scene is.
	 */
	public static final float EXTEND_HEIGHT = 400;
	public static final float startPX = 176;
	public static final float startPY = 1000;
	public static final int REMAIN_TIME = 10;

	/**
	 * Every percent group in the design tables sums to this value. For example, bubble row 1 is
	 * 10+30+40+20+0 = 100.
	 */
	public static final int LEVEL_MAX_RANDOM_VALUE = 100;
	/**
	 * Six digits, the same as HudMenu's score width.
	 */
	public static final int SCORE_LENGTH = 6;
	/**
	 * Meters at which each level ends; the last one is never passed.
	 */
	public static final int[] LEVEL_DISTANCE = { 1000, 3000, 6000 };
	public static final boolean ENABLE_SHOW_ADVIEW = false;
	/**
	 * Set once the power help has been shown.
	 */
	public static boolean isShowPowerDialog = false;

	// ===========================================================
	// Types
	// ===========================================================
	/**
	 * mWeightSpeed: speed with the turtle inside (negative rises); mBareSpeed: speed of a free
	 * bubble.
	 */
	public enum BUBBLE_TYPE {
		/**
		 * SMALLER and SMALL have positive weighted speeds, so by the convention above they do not
		 * rise with the turtle inside. Free bubbles of every size rise, and the bigger ones rise
		 * faster.
		 */
		SMALLER(40, -60), SMALL(20, -70), MIDDLE(-40, -80), LARGE(-80, -90), GREATLY(-120, -100);
		public final float mWeightSpeed;
		public final float mBareSpeed;
		private BUBBLE_TYPE(float pWeightSpeed, float pBareSpeed) {
			this.mWeightSpeed = pWeightSpeed;
			this.mBareSpeed = pBareSpeed;
		}
	}

	/**
	 * mEnableMove: falls with a bubble; otherwise it hugs a wall.
	 */
	public enum BATTER_TYPE {
		/**
		 * The corals have speed 0 because they do not move with a bubble.
		 */
		BARREL(true, 50), ANCHOR(true, 70), CORAL_LEFT(false, 0), CORAL_RIGTH(false, 0);
		public final boolean mEnableMove;
		public final float mSpeed;
		private BATTER_TYPE(boolean pEnableMove, float pSpeed) {
			this.mEnableMove = pEnableMove;
			this.mSpeed = pSpeed;
		}
	}

	public enum TREASURE_TYPE {
		/**
		 * Bigger treasures fall slower and score more: 10, 50 and 100.
		 */
		GOLD(60, 10), SMALL_CHEST(50, 50), LARGE_CHEST(40, 100);
		public final float mSpeed;
		public final int mScore;
		private TREASURE_TYPE(float pSpeed, int pScore) {
			this.mSpeed = pSpeed;
			this.mScore = pScore;
		}
	}

	/**
	 * The turtle's forms. The first three are also the tool types by index; mSpeed is a tool's
	 * fall speed.
	 */
	public enum TRANSFORM_TYPE {
		/**
		 * Indexes 0 to 2 double as tool types through getToolsType, so reordering these constants
		 * changes which tools appear.
		 */
		TURTLES(0), NINJA_TURTLES(50), TURTLE_CENTS(50), TURLTE_BUBBLE(0), TURLTE_START_BUBBLE(0),
		TURTLE_JUMP(0), TURTLE_JUMP_START(0), TURTLE_START(0), TURTLE_BATTER(0), TURTLES_FALL(0),
		TURLTE_DEAD(0);
		public final float mSpeed;
		private TRANSFORM_TYPE(float pSpeed) {
			this.mSpeed = pSpeed;
		}
	}

	// ===========================================================
	// Pools: how many entities of each type index a game makes
	// ===========================================================
	public static final int[] Bubble_Count = { 2, 2, 2, 2, 2 };
	/**
	 * Index 0 is TURTLES, so a count of 0 means that form never appears as a tool.
	 */
	public static final int[] ToolsCount = { 0, 1, 1 };
	public static final int[] BatterCount = { 2, 2, 1, 1 };
	public static final int[] Treasure_Count = { 3, 2, 1 };

	// ===========================================================
	// Level design, one row per level
	// ===========================================================
	/**
	 * departures, percents GREATLY, LARGE, MIDDLE, SMALL, SMALLER, live bubbles
	 */
	public static final int[][] Bubble_Design = {
		{ 4, 10, 30, 40, 20, 0, 4 },
		{ 4, 5, 20, 40, 25, 10, 3 },
		{ 5, 0, 10, 40, 30, 20, 3 } };
	/**
	 * departures, percents BARREL, ANCHOR, CORAL_LEFT, CORAL_RIGTH, meters between barriers
	 */
	public static final int[][] BATTER_Design = {
		{ 4, 40, 20, 20, 20, 150 },
		{ 4, 30, 30, 20, 20, 120 },
		{ 4, 30, 30, 20, 20, 90 } };
	/**
	 * departures, treasures at a time, percents GOLD, SMALL_CHEST, LARGE_CHEST, meters between
	 */
	public static final int[][] TREASURE_Design = {
		{ 4, 2, 70, 25, 5, 60 },
		{ 4, 2, 60, 30, 10, 50 },
		{ 4, 3, 50, 30, 20, 40 } };
	/**
	 * departures, percents NINJA_TURTLES, TURTLE_CENTS, meters between tools
	 */
	public static final int[][] Tools_Design = {
		{ 4, 50, 50, 300 },
		{ 4, 50, 50, 250 },
		{ 4, 50, 50, 200 } };

	/**
	 * This is the reverse of the declaration order, so index 0 is GREATLY, matching the first
	 * bubble percent column.
	 */
	private static final BUBBLE_TYPE[] BUBBLE_ORDER = { BUBBLE_TYPE.GREATLY, BUBBLE_TYPE.LARGE,
		BUBBLE_TYPE.MIDDLE, BUBBLE_TYPE.SMALL, BUBBLE_TYPE.SMALLER };

	public static BUBBLE_TYPE getBubbleType(int pIndex) {
		return BUBBLE_ORDER[pIndex];
	}

	public static BATTER_TYPE getBatterType(int pIndex) {
		// Uses declaration order, which matches the barrier table's column order; an index outside
		// 0 to 3 throws ArrayIndexOutOfBoundsException.
		return BATTER_TYPE.values()[pIndex];
	}

	public static TREASURE_TYPE getTreasureType(int pIndex) {
		return TREASURE_TYPE.values()[pIndex];
	}

	public static TRANSFORM_TYPE getToolsType(int pIndex) {
		// For example, index 1 gives NINJA_TURTLES and index 2 gives TURTLE_CENTS.
		return TRANSFORM_TYPE.values()[pIndex];
	}

	/**
	 * Size of a barrier against its image: the corals are drawn smaller.
	 */
	public static float getBarrierRate(BATTER_TYPE pType) {
		// Moving barriers are drawn at full size and wall corals at 0.8.
		return pType.mEnableMove ? 1f : 0.8f;
	}

	/**
	 * A speed plus the stage's scroll: pExtendValue is the scroll per frame, which updateStoneLayer
	 * takes as a speed / 20.
	 */
	public static float getRelativeVelocity(float pExtendValue, float pVelocity) {
		// For example, a scroll of 2 per frame and a speed of 50 give 50 + 40 = 90.
		return pVelocity + pExtendValue * 20;
	}

	/**
	 * Degrees from point 1 to point 2: 0 is up, 90 is right.
	 */
	public static float getAngle(float pX1, float pY1, float pX2, float pY2) {
		// The arguments are atan2(dx, -dy) because screen y grows downward. For example, (0,0) to
		// (10,0) gives 90, and (0,0) to (0,-10) gives 0.
		return (float) Math.toDegrees(Math.atan2(pX2 - pX1, pY1 - pY2));
	}

	public static int max(int[] pValues) {
		// Starting from the first element handles all-negative arrays; an empty array throws
		// ArrayIndexOutOfBoundsException.
		int max = pValues[0];
		for (int value : pValues) {
			max = Math.max(max, value);
		}
		return max;
	}
}
