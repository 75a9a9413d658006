/*
 * Calls GameScene's rule methods directly on a live game that has not yet started its bubbles. The
 * rules covered are the percentage rolls for bubble, barrier, treasure and tool types, the wall a
 * coral takes, the spread of a spawn batch over departure slots, the push between overlapping
 * bubbles, the collision test, the red frame's alpha and the last level step. Each test sets the
 * level's fields just before calling a method, so the result depends only on those values and the
 * pools the scene built. Helpers at the end build share arrays, repeat rolls 200 times, count
 * distinct columns and heights, and place two shapes a set distance apart centre to centre.
 */
package com.nordelio.games;

import static com.nordelio.games.res.Const.BATTER_TYPE.CORAL_LEFT;
import static com.nordelio.games.res.Const.BATTER_TYPE.CORAL_RIGTH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.entity.BarriersEntity;
import com.nordelio.games.entity.BubbleEntity;
import com.nordelio.games.entity.BubbleSprite;
import com.nordelio.games.entity.LevelInfoEntity;
import com.nordelio.games.entity.TreasurelEntity;
import com.nordelio.games.entity.TurtleSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Const.BATTER_TYPE;
import com.nordelio.games.res.Const.BUBBLE_TYPE;
import com.nordelio.games.res.Const.TRANSFORM_TYPE;
import com.nordelio.games.res.Const.TREASURE_TYPE;
import com.nordelio.games.res.Resource.SOUNDTURE;
import com.nordelio.games.scene.GameScene;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.anddev.andengine.entity.shape.IShape;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on, applied to a game held still under its start hint. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest extends GameDriver {
	private GameScene game;

	@Before
	public void holdTheGameUnderTheStartHint() {
		game = playToStartHint();
	}

	@Test
	public void typeRollsFollowTheLevelPercentages() {
		LevelInfoEntity level = game.levelInfo;
		// A type with the whole hundred always rolls.
		BUBBLE_TYPE[] bubbles = {BUBBLE_TYPE.GREATLY, BUBBLE_TYPE.LARGE, BUBBLE_TYPE.MIDDLE, BUBBLE_TYPE.SMALL,
				BUBBLE_TYPE.SMALLER};
		for (int i = 0; i < bubbles.length; i++) {
			// only(i, n) gives share i the whole LEVEL_MAX_RANDOM_VALUE and every other share 0,
			// so each roll must land on type i.
			level.bubblePercent = only(i, bubbles.length);
			assertRolls(bubbles[i], game::getBubbleType);
		}
		for (BATTER_TYPE type : BATTER_TYPE.values()) {
			// Shares are indexed by the enum ordinal, so these loops rely on the array order
			// matching the enum order.
			level.batterPercent = only(type.ordinal(), 4);
			assertRolls(type, game::getBarriersType);
		}
		for (TREASURE_TYPE type : TREASURE_TYPE.values()) {
			level.treasurePercent = only(type.ordinal(), 3);
			assertRolls(type, game::getTreasureType);
		}
		// Tool share 0 gives NINJA_TURTLES and share 1 gives TURTLE_CENTS.
		level.toolsPercent = only(0, 2);
		assertRolls(TRANSFORM_TYPE.NINJA_TURTLES, game::getToolsType);
		level.toolsPercent = only(1, 2);
		assertRolls(TRANSFORM_TYPE.TURTLE_CENTS, game::getToolsType);

		// The shares lie end to end, so a type without one never rolls, not even as the fallback.
		level.bubblePercent = new float[] {25, 25, 0, 25, 25};
		assertNeverRolls(BUBBLE_TYPE.MIDDLE, game::getBubbleType);
		level.batterPercent = new float[] {34, 33, 33, 0};
		assertNeverRolls(CORAL_RIGTH, game::getBarriersType);
		level.treasurePercent = new float[] {0, 50, 50};
		assertNeverRolls(TREASURE_TYPE.GOLD, game::getTreasureType);

		// Rolls past all the shares fall back to one type each.
		level.bubblePercent = new float[5];
		level.batterPercent = new float[4];
		level.treasurePercent = new float[3];
		level.toolsPercent = new float[2];
		assertRolls(BUBBLE_TYPE.MIDDLE, game::getBubbleType);
		assertRolls(CORAL_RIGTH, game::getBarriersType);
		assertRolls(TREASURE_TYPE.GOLD, game::getTreasureType);
		assertRolls(TRANSFORM_TYPE.NINJA_TURTLES, game::getToolsType);
	}

	@Test
	public void coralsTakeTurnsOnTheTwoWalls() {
		// Pool entries 4 and 5 are taken as the two corals; the asserts read their removed flag
		// and their x.
		BarriersEntity left = game.mBarriersEntity.get(4);
		BarriersEntity right = game.mBarriersEntity.get(5);
		// Share 2 alone means every roll is CORAL_LEFT; share 3 alone, below, means every roll is
		// CORAL_RIGTH.
		game.levelInfo.batterPercent = new float[] {0, 0, 100, 0};
		// The side last used starts as the left, so a left roll goes right.
		spawnBarrier();
		assertEquals(CORAL_RIGTH, game.lastCoralLeft);
		assertFalse(right.mBarriers.isRemove);
		// A right coral sits flush with the right edge, at x equal to CAMERA_WIDTH less its width.
		assertEquals(CommonConst.CAMERA_WIDTH - right.mBarriers.getWidth(), right.mBarriers.getX(), 0);
		// After a right one a left roll stays left.
		spawnBarrier();
		assertEquals(CORAL_LEFT, game.lastCoralLeft);
		assertFalse(left.mBarriers.isRemove);
		assertEquals(0, left.mBarriers.getX(), 0);

		// The four spawns together show the rule: a roll naming the side used last moves to the
		// other wall, and any other roll keeps its side.
		game.levelInfo.batterPercent = new float[] {0, 0, 0, 100};
		// After a left one a right roll stays right; after a right one it turns left.
		spawnBarrier();
		assertEquals(CORAL_RIGTH, game.lastCoralLeft);
		spawnBarrier();
		assertEquals(CORAL_LEFT, game.lastCoralLeft);
	}

	@Test
	public void aBatchNeverUsesADepartureSlotTwice() {
		// Six free bubbles: four take the four departures of one set, the other two a fresh set.
		List<IShape> free = new ArrayList<>();
		for (BubbleEntity bubble : game.mBubblesEntity) {
			if (bubble.mBubbleSpr.isRemove) {
				free.add(bubble.mBubbleSpr);
			}
		}
		// The scene leaves six bubbles unused at the start hint, and the subList splits below rely
		// on that count.
		assertEquals(6, free.size());
		game.setBubble(free.size(), false);
		List<float[]> bubbles = new ArrayList<>();
		for (IShape bubble : free) {
			bubbles.add(new float[] {bubble.getX(), bubble.getY()});
		}
		// The width of one departure column; assertDistinct rounds x by it, so with columns 120
		// wide an x of 250 counts as column 2.
		float column = CommonConst.CAMERA_WIDTH / game.levelInfo.bubbleDeparture;
		assertDistinct(4, bubbles.subList(0, 4), column);
		assertDistinct(2, bubbles.subList(4, 6), column);

		// Barriers in a batch of departures fall from as many heights.
		assertDistinct(4, game.getBarriersDeparture(game.levelInfo.batterDeparture), column);

		// A batch of three treasures (gold by the roll, three in the pool) falls in three columns.
		game.levelInfo.treasurePercent = new float[] {100, 0, 0};
		// time is the batch size here, and the assertion below compares the number of shown
		// treasures with it.
		game.levelInfo.time = 3;
		game.mMeter += (long) game.levelInfo.treasureInterval;
		game.setTreasureAI();
		List<IShape> treasures = new ArrayList<>();
		for (TreasurelEntity treasure : game.mTreasureEntity) {
			if (!treasure.isRemove) {
				treasures.add(treasure.mTreasureSpr);
			}
		}
		assertEquals(game.levelInfo.time, treasures.size());
		Set<Float> columns = new HashSet<>();
		for (IShape treasure : treasures) {
			columns.add(treasure.getX());
		}
		// Distinct x values mean that no two treasures of the batch share a column.
		assertEquals(treasures.size(), columns.size());
	}

	@Test
	public void aFreeBubblePushesAnotherThatItOverlaps() {
		// Below the live bubbles, which all sit in the camera under the start hint; the first
		// comes earlier in the pool than the second.
		BubbleEntity firstBubble = removed(game);
		firstBubble.setBubbleAppear(BUBBLE_TYPE.SMALLER, 100, 1000, false);
		BubbleEntity secondBubble = removed(game);
		// Ten units apart at the same height, so the two SMALLER bubbles overlap.
		secondBubble.setBubbleAppear(BUBBLE_TYPE.SMALLER, 110, 1000, false);
		BubbleSprite first = firstBubble.mBubbleSpr;
		BubbleSprite second = secondBubble.mBubbleSpr;
		float speed = first.getVelocityY();
		// Checking the earlier bubble leaves its own speed alone and sets the later one's vertical
		// velocity to 2.5 times SMALLER's bare speed, so pool order decides which bubble is
		// pushed.
		game.checkBubble(firstBubble);
		assertEquals(speed, first.getVelocityY(), 0);
		assertEquals(BUBBLE_TYPE.SMALLER.mBareSpeed * 2.5f, second.getVelocityY(), 0.001);
	}

	@Test
	public void checkCollidesWantsTheCentresCloserThanTheHalfSizesLessTheInset() {
		TurtleSprite turtle = game.mGameRole.roleSpr;
		BubbleSprite bubble = game.mStartBubble.mBubbleSpr;
		// reach is the largest centre distance per axis that still counts as a hit: half the
		// summed scaled widths less the inset of 32 times RALE_SAMALL_VALUE; widths 100 and 80
		// with a factor of 1 give 90 - 32 = 58.
		float reach = (turtle.getWidthScaled() + bubble.getWidthScaled()) / 2 - 32 * CommonConst.RALE_SAMALL_VALUE;
		// Half a unit inside on both axes is a hit, while half a unit beyond on either axis alone
		// is a miss.
		placeApart(turtle, bubble, reach - 0.5f, reach - 0.5f);
		assertTrue(game.checkCollides(turtle, bubble, 32));
		placeApart(turtle, bubble, reach + 0.5f, 0);
		assertFalse(game.checkCollides(turtle, bubble, 32));
		placeApart(turtle, bubble, 0, reach + 0.5f);
		assertFalse(game.checkCollides(turtle, bubble, 32));
	}

	@Test
	public void theRedFrameShowsFullForTheSinkingFormsFadingForAJumpOnTopAndNotInABubble() {
		TurtleSprite turtle = game.mGameRole.roleSpr;
		// The form is set directly and no frame runs, so changeRedHead alone decides the frame's
		// alpha and visibility.
		turtle.mTurtleType = TRANSFORM_TYPE.TURLTE_BUBBLE;
		game.changeRedHead();
		assertEquals(0, game.redFrameSpr.getAlpha(), 0);
		assertFalse(game.redFrameSpr.isVisible());

		turtle.mTurtleType = TRANSFORM_TYPE.TURTLES;
		game.changeRedHead();
		assertEquals(1, game.redFrameSpr.getAlpha(), 0);
		assertTrue(game.redFrameSpr.isVisible());

		turtle.mTurtleType = TRANSFORM_TYPE.TURTLE_JUMP;
		turtle.isTouchTop = true;
		turtle.jumpSecond = 2;
		game.changeRedHead();
		// On top with jumpSecond 2, the alpha comes out at 0.6; only this one point is fixed here,
		// not how the alpha varies with jumpSecond.
		assertEquals(0.6f, game.redFrameSpr.getAlpha(), 0.0001);
		assertTrue(game.redFrameSpr.isVisible());
	}

	@Test
	public void theLastLevelDistanceIsNeverPassed() {
		int last = Const.LEVEL_DISTANCE.length - 1;
		// One level short of the last and at exactly that level's distance, so the check steps to
		// the last level and plays the sound once.
		game.levelInfo.levelNum = last - 1;
		game.mMeter = Const.LEVEL_DISTANCE[last - 1];
		game.checkPassLevel();
		assertEquals(last, game.levelInfo.levelNum);
		assertEquals(1, sound(SOUNDTURE.PASSLEVLE_SOUND).getPlayTimes());

		// At ten times the last distance, levelNum must stay on the last index and the sound count
		// at 1, so no step runs past the end of LEVEL_DISTANCE.
		game.mMeter = Const.LEVEL_DISTANCE[last] * 10L;
		game.checkPassLevel();
		assertEquals(last, game.levelInfo.levelNum);
		assertEquals(1, sound(SOUNDTURE.PASSLEVLE_SOUND).getPlayTimes());
	}

	private void spawnBarrier() {
		// Moves the meter on by one batter interval before setBattersAI, so each call is due for a
		// new barrier.
		game.mMeter += (long) game.levelInfo.batterInterval;
		game.setBattersAI();
	}

	private static float[] only(int pIndex, int pLength) {
		float[] percents = new float[pLength];
		percents[pIndex] = Const.LEVEL_MAX_RANDOM_VALUE;
		return percents;
	}

	private static <T> void assertRolls(T pExpected, Supplier<T> pRoll) {
		// The same result 200 times in a row.
		for (int i = 0; i < 200; i++) {
			assertEquals(pExpected, pRoll.get());
		}
	}

	private static <T> void assertNeverRolls(T pType, Supplier<T> pRoll) {
		for (int i = 0; i < 200; i++) {
			assertNotEquals(pType, pRoll.get());
		}
	}

	/** The places (x, y) lie in pCount columns and at pCount heights. */
	private static void assertDistinct(int pCount, List<float[]> pPlaces, float pColumn) {
		Set<Integer> columns = new HashSet<>();
		Set<Float> heights = new HashSet<>();
		for (float[] place : pPlaces) {
			columns.add(Math.round(place[0] / pColumn));
			heights.add(place[1]);
		}
		assertEquals(pCount, columns.size());
		assertEquals(pCount, heights.size());
	}

	private static void placeApart(IShape pFirst, IShape pSecond, float pDX, float pDY) {
		pFirst.setPosition(200, 300);
		// Places the second shape so that its centre lies pDX and pDY from the first shape's
		// centre, using the scaled sizes.
		pSecond.setPosition(200 + (pFirst.getWidthScaled() - pSecond.getWidthScaled()) / 2 + pDX,
				300 + (pFirst.getHeightScaled() - pSecond.getHeightScaled()) / 2 + pDY);
	}
}
