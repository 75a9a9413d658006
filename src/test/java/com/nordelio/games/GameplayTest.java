/*
 * Plays real games through touches, accelerometer events and the looper clock, and checks what a
 * player would see. Covered are the HUD and bubble stream after OK, jumps and their 5 s limit, the
 * meter and the level change, treasures, barriers and the cents form, tools with their power help,
 * and tilt. Tests set level fields and drop treasures, tools and barriers straight onto the
 * turtle, so each event happens on a chosen frame instead of waiting for a random spawn. Where a
 * duration is measured, framesWhile steps single frames, so the end of a form is seen on the frame
 * it happens.
 */
package com.nordelio.games;

import static com.nordelio.games.res.Const.TRANSFORM_TYPE.NINJA_TURTLES;
import static com.nordelio.games.res.Const.TRANSFORM_TYPE.TURLTE_BUBBLE;
import static com.nordelio.games.res.Const.TRANSFORM_TYPE.TURTLES;
import static com.nordelio.games.res.Const.TRANSFORM_TYPE.TURTLES_FALL;
import static com.nordelio.games.res.Const.TRANSFORM_TYPE.TURTLE_BATTER;
import static com.nordelio.games.res.Const.TRANSFORM_TYPE.TURTLE_CENTS;
import static com.nordelio.games.res.Const.TRANSFORM_TYPE.TURTLE_JUMP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.entity.BarriersEntity;
import com.nordelio.games.entity.BubbleEntity;
import com.nordelio.games.entity.TurtlePowerDialog;
import com.nordelio.games.entity.TurtleSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Const.BATTER_TYPE;
import com.nordelio.games.res.Const.BUBBLE_TYPE;
import com.nordelio.games.res.Const.TRANSFORM_TYPE;
import com.nordelio.games.res.Resource.SOUNDTURE;
import com.nordelio.games.scene.GameScene;

import java.util.function.BooleanSupplier;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The game after the start hint's OK, driven by touches, tilt and the clock. */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest extends GameDriver {

	@Test
	public void okStartsTheBubblesOfTheLevelDesignAndShowsTheHud() {
		GameScene game = playToStartHint();
		// Before OK the bubbles are off and the HUD, though already built, is hidden.
		assertFalse(game.enableBubble);
		assertFalse(game.getHud().isVisible());

		pressOk();
		assertTrue(game.enableBubble);
		HUD hud = game.getHud();
		assertSame(hud, camera().getHUD());
		assertTrue(hud.isVisible());
		// holds compares by identity, so these pass only if the very text objects the scene keeps
		// are on the HUD's first layer.
		assertTrue(holds(hud.getLayer(0), game.mHudMenu.scoreText));
		assertTrue(holds(hud.getLayer(0), game.heightText));
		assertEquals("000000", game.mHudMenu.scoreText.getText());
		advance(1);
		assertTrue(game.mMeter > 0);
		// The height text is the meter padded with zeros to five digits, so a meter of 37 shows as
		// 00037.
		assertEquals(Utils.addZero(String.valueOf(game.mMeter), 5, true), game.heightText.getText());

		// The design keeps its count of bubbles alive: room for one more brings one in at a
		// departure slot from below, and it rises (the roll gives the quickest bubble).
		assertEquals(Const.Bubble_Design[0][6], live(game));
		// Read before the frame, so next is the first free bubble in the pool, the one the spawn
		// reuses.
		BubbleEntity next = removed(game);
		game.levelInfo.bubblePercent = new float[] {100, 0, 0, 0, 0};
		game.levelInfo.bubbleInterval++;
		advance(FRAME);
		assertEquals(Const.Bubble_Design[0][6] + 1, live(game));
		assertEquals(BUBBLE_TYPE.GREATLY, next.mType);
		float x = next.mBubbleSpr.getX();
		float y = next.mBubbleSpr.getY();
		float column = CommonConst.CAMERA_WIDTH / game.levelInfo.bubbleDeparture;
		// x must lie within 10 of a multiple of the column width, that is, at a departure slot.
		assertEquals(Math.round(x / column) * column, x, 10);
		// The bubble starts no higher than 150 units above the bottom edge of the camera height.
		assertTrue(y > CommonConst.CAMERA_HEIGHT - 151);
		advance(1);
		// A smaller y after one second means the bubble moved up the screen.
		assertTrue(next.mBubbleSpr.getY() < y);
	}

	@Test
	public void aTapJumpsTowardItOffTheWallsUntilAfterFiveSecondsTheTurtleSinksIntoABubble() {
		GameScene game = startPlaying();
		TurtleSprite turtle = game.mGameRole.roleSpr;
		jumpLeft();
		// One frame after the tap the jump has begun: the jump sound played once, the start bubble
		// is removed, and a negative x velocity carries the turtle left.
		advance(FRAME);
		assertEquals(1, sound(SOUNDTURE.JUMP_SOUND).getPlayTimes());
		assertTrue(game.mStartBubble.mBubbleSpr.isRemove);
		assertTrue(turtle.getVelocityX() < 0);

		// It jumps on from every bubble it catches until a jump runs out; then it sinks, plain,
		// and a rising bubble that meets it carries it.
		jumpUntilPlain();
		BubbleEntity bubble = removed(game);
		bubble.setBubbleAppear(BUBBLE_TYPE.SMALLER, turtle.getX(), turtle.getY(), false);
		// A SMALLER bubble placed at the turtle's own position catches it within a second.
		advanceUntil(() -> turtle.mTurtleType == TURLTE_BUBBLE, 1);
		assertSame(bubble, game.mGameRole.mCarriedBubble);

		// From there it jumps at the left wall, comes back off it, and sinks 5 s after the tap.
		jumpLeft();
		// The app clock, which only advance moves on, marks the tap.
		long jumped = SystemClock.uptimeMillis();
		// A positive x velocity means the turtle has come back off the left wall.
		advanceUntil(() -> turtle.getVelocityX() > 0, 1.5);
		assertEquals(TURTLE_JUMP, turtle.mTurtleType);
		// Single frames up to the end of the jump, so the 5 s check below is exact to within one
		// frame plus the 0.05 s steps of advanceUntil.
		framesWhile(() -> turtle.mTurtleType == TURTLE_JUMP);
		assertEquals(TURTLES, turtle.mTurtleType);
		assertEquals(5, (SystemClock.uptimeMillis() - jumped) / 1000.0, 0.2);
		float y = turtle.getY();
		advance(0.2);
		// A growing y means the plain turtle sinks.
		assertTrue(turtle.getY() > y);
	}

	@Test
	public void aJumpTowardTheTurtlesOwnCentreGoesStraightUp() {
		GameScene game = startPlaying();
		TurtleSprite turtle = game.mGameRole.roleSpr;
		// Aims at the turtle's centre using its unscaled size; the result must have zero x
		// velocity and a negative y velocity, and the next frame must leave the position as a
		// number, not NaN.
		game.mGameRole.moveTurtle(turtle.getX() + turtle.getWidth() / 2, turtle.getY() + turtle.getHeight() / 2);
		assertEquals(0, turtle.getVelocityX(), 0);
		assertTrue(turtle.getVelocityY() < 0);
		advance(FRAME);
		assertFalse(Float.isNaN(turtle.getX()) || Float.isNaN(turtle.getY()));
	}

	@Test
	public void theMeterClimbsAsTheWallsScrollAndTheFirstLevelDistanceLoadsTheNextDesignRows() {
		GameScene game = startPlaying();
		// Barriers roll corals only, which keep to the walls, clear of the turtle's bubble.
		game.levelInfo.batterPercent = new float[] {0, 0, 50, 50};
		IShape wall = (IShape) game.leftStonelayer.getEntity(0);
		float wallY = wall.getY();
		advance(1);
		// The wall's y grows, so the walls scroll down while the meter climbs.
		assertTrue(wall.getY() > wallY);
		assertTrue(game.mMeter > 0);

		// Allows up to 60 s of play to reach LEVEL_DISTANCE[0]; after the step, the level takes
		// its intervals from row 1 of each design table.
		advanceUntil(() -> game.levelInfo.levelNum == 1, 60);
		assertTrue(game.mMeter >= Const.LEVEL_DISTANCE[0]);
		assertEquals(1, sound(SOUNDTURE.PASSLEVLE_SOUND).getPlayTimes());
		assertEquals(Const.Bubble_Design[1][6], game.levelInfo.bubbleInterval);
		assertEquals(Const.BATTER_Design[1][5], game.levelInfo.batterInterval, 0);
		assertEquals(Const.TREASURE_Design[1][5], game.levelInfo.treasureInterval, 0);
		assertEquals(Const.Tools_Design[1][3], game.levelInfo.toolsInterval, 0);
	}

	@Test
	public void aTouchedTreasureAddsItsScoreAndShowsItForAMoment() {
		Const.isShowPowerDialog = true; // the power help was seen in an earlier game
		GameScene game = startPlaying();
		TurtleSprite turtle = game.mGameRole.roleSpr;
		// A treasure falls at its own speed, away from the turtle.
		game.levelInfo.treasurePercent = new float[] {100, 0, 0};
		// setTreasure takes scene coordinates, so camera().getMinY() puts the gold at the top of
		// the view.
		game.setTreasure(CommonConst.CAMERA_WIDTH - 80, camera().getMinY());
		IShape gold = game.mTreasureEntity.get(0).mTreasureSpr;
		advance(FRAME);
		float goldY = gold.getY();
		// The speed is read after one frame; half a second later y must match a straight-line move
		// at that speed, to within a tenth of it.
		float goldSpeed = gold.getVelocityY();
		advance(0.5);
		assertEquals(goldY + goldSpeed * 0.5f, gold.getY(), goldSpeed * 0.1f);

		// Out of its bubble into a ninja tool, which is checked before any bubble could catch it.
		dropTool(NINJA_TURTLES);
		jumpLeft();
		advance(FRAME);
		assertEquals(NINJA_TURTLES, turtle.mTurtleType);

		// Share 2 alone: the treasure dropped next is the type worth 100, as the score asserts
		// below show.
		game.levelInfo.treasurePercent = new float[] {0, 0, 100};
		game.setTreasure(turtle.getX(), turtle.getY());
		advance(FRAME);
		// One treasure gives a score of 100, a six-digit HUD text, one score sound and a "+ 100"
		// text on the role layer.
		assertEquals(100, game.mScore);
		assertEquals("000100", game.mHudMenu.scoreText.getText());
		assertEquals(1, sound(SOUNDTURE.SCORE_SOUND).getPlayTimes());
		ChangeableText points = plus(game);
		assertEquals("+ 100", points.getText());
		// After 1.5 s the plus text is gone from the role layer.
		advance(1.5);
		assertFalse(holds(game.getLayer(game.roleLayerIndex), points));
	}

	@Test
	public void aBarrierBreaksTheBubbleAndStunsTheTurtleButTheCentsFormSmashesIt() {
		Const.isShowPowerDialog = true; // the power help was seen in an earlier game
		GameScene game = startPlaying();
		TurtleSprite turtle = game.mGameRole.roleSpr;
		BarriersEntity barrel = game.mBarriersEntity.get(0);
		// Dropped onto the turtle while it still rides the start bubble; pool entry 0 is taken to
		// be that barrel.
		game.setBarriers(turtle.getX(), turtle.getY(), BATTER_TYPE.BARREL);
		float barrelX = barrel.mBarriers.getX();
		advance(FRAME);
		assertTrue(game.mStartBubble.mBubbleSpr.isRemove);
		assertNull(game.mGameRole.mCarriedBubble);
		assertEquals(TURTLE_BATTER, turtle.mTurtleType);
		assertEquals(1, sound(SOUNDTURE.COLLIDE_DOWN_SOUND).getPlayTimes());
		advance(0.3);
		// 0.3 s after the hit the barrel has moved 60 units sideways and turned 60 degrees, in
		// either direction.
		assertEquals(60, Math.abs(barrel.mBarriers.getX() - barrelX), 0.01);
		assertEquals(60, Math.abs(barrel.mBarriers.getRotation()), 0.01);

		// The stun passes through TURTLES_FALL and ends with the plain form.
		advanceUntil(() -> turtle.mTurtleType == TURTLES_FALL, 1);
		framesWhile(() -> turtle.mTurtleType == TURTLES_FALL);
		assertEquals(TURTLES, turtle.mTurtleType);

		// A ninja tool (checked before any bubble could catch the turtle), then a cents tool.
		dropTool(NINJA_TURTLES);
		advance(FRAME);
		dropTool(TURTLE_CENTS);
		// The cents form counts as started only once isPower is set as well as the type.
		advanceUntil(() -> turtle.mTurtleType == TURTLE_CENTS && turtle.isPower, 1);
		BarriersEntity anchor = game.mBarriersEntity.get(2);
		game.setBarriers(turtle.getX(), turtle.getY(), BATTER_TYPE.ANCHOR);
		advance(FRAME);
		// The anchor that hit the cents turtle stops colliding and is marked touched; the collide
		// sound count reaches 2, and half a second later the form and its power still hold.
		assertFalse(anchor.mEnableCollide);
		assertTrue(anchor.mBarriers.isTouch);
		assertEquals(2, sound(SOUNDTURE.COLLIDE_DOWN_SOUND).getPlayTimes());
		advance(0.5);
		assertEquals(TURTLE_CENTS, turtle.mTurtleType);
		assertTrue(turtle.isPower);
	}

	@Test
	public void aToolGivesItsFormForTenSecondsAndTheFirstOneShowsThePowerHelp() {
		GameScene game = startPlaying();
		TurtleSprite turtle = game.mGameRole.roleSpr;
		// Barriers roll corals only, which keep to the walls, clear of the ninja turtle.
		game.levelInfo.batterPercent = new float[] {0, 0, 50, 50};
		dropTool(NINJA_TURTLES);
		jumpLeft();
		advance(FRAME);
		assertEquals(NINJA_TURTLES, turtle.mTurtleType);
		assertEquals(1, sound(SOUNDTURE.POWER_SOUND).getPlayTimes());
		// isShowPowerDialog is still false from the driver's launch, so this first tool opens the
		// power help.
		Scene help = game.getChildScene();
		assertTrue(help instanceof TurtlePowerDialog);
		advance(2.3);
		// A tap 2.3 s after the help opens leaves it open, and one at 2.6 s closes it, so it
		// ignores taps until some point between those times.
		tap(240, 400);
		assertSame(help, game.getChildScene());
		advance(0.3);
		tap(240, 400);
		assertFalse(game.hasChildScene());

		// The help paused the game; the form lasts 10 s from its close.
		long closed = SystemClock.uptimeMillis();
		advance(1);
		assertTrue(turtle.powerRole.isVisible());
		// powerRole shows while the form lasts; when it ends, the turtle sprite is visible again
		// and powerRole is hidden.
		framesWhile(() -> turtle.mTurtleType == NINJA_TURTLES);
		assertEquals(TURTLES, turtle.mTurtleType);
		assertEquals(10, (SystemClock.uptimeMillis() - closed) / 1000.0, 0.2);
		assertTrue(turtle.isVisible());
		assertFalse(turtle.powerRole.isVisible());

		// The next tool gives its form without the help.
		dropTool(NINJA_TURTLES);
		advance(FRAME);
		assertEquals(NINJA_TURTLES, turtle.mTurtleType);
		assertFalse(game.hasChildScene());
	}

	@Test
	public void tiltMovesThePlainTurtleSidewaysButNotOneInABubble() {
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Registered with the shadow sensor manager before play starts, so the events sent by tilt
		// have a sensor to come from.
		shadowOf(activity.getSystemService(SensorManager.class)).addSensor(accelerometer);
		GameScene game = startPlaying();
		TurtleSprite turtle = game.mGameRole.roleSpr;
		float x = turtle.getX();
		tilt(accelerometer, 5);
		advance(0.2);
		// In a bubble, tilt leaves x exactly unchanged and the bubble keeps carrying the turtle.
		assertEquals(x, turtle.getX(), 0);
		assertSame(game.mStartBubble, game.mGameRole.mCarriedBubble);

		tilt(accelerometer, 0);
		jumpUntilPlain();
		// One frame tilted toward the farther wall, one frame tilted back (x axis below 0: right).
		x = turtle.getX();
		// middle is the x of the turtle's left edge when it is centred between its limits; tilting
		// toward the farther side keeps a limit from stopping the move.
		float middle = (turtle.leftPositionMin + turtle.rightPositionMax - turtle.getWidth()) / 2;
		float right = x < middle ? 1 : -1;
		tilt(accelerometer, -5 * right);
		advance(FRAME);
		// One frame at 5 on the x axis moves the turtle 6.5 units, so from 100 it goes to 106.5
		// and then back to 100 after the opposite tilt.
		assertEquals(x + 6.5f * right, turtle.getX(), 0.001);
		tilt(accelerometer, 5 * right);
		advance(FRAME);
		assertEquals(x, turtle.getX(), 0.001);
	}

	/** Runs single frames while the condition holds, so no state between two frames is missed. */
	private void framesWhile(BooleanSupplier pCondition) {
		for (int frames = 0; pCondition.getAsBoolean(); frames++) {
			// Fails after 1000 frames, about 16 s, so a form that never ends stops the test.
			assertTrue(frames < 1000);
			advance(FRAME);
		}
	}

	private void tilt(Sensor pAccelerometer, float pX) {
		// The values are x pX, y 0 and z 9.8, so only the x axis varies between calls.
		shadowOf(activity.getSystemService(SensorManager.class)).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(pAccelerometer).setValues(new float[] {pX, 0, 9.8f})
						.setTimestamp(SystemClock.uptimeMillis()).build());
	}

	/** A tool of that form falls right on the turtle (the level's tool roll gives that form). */
	private void dropTool(TRANSFORM_TYPE pForm) {
		TurtleSprite turtle = game().mGameRole.roleSpr;
		// Tool share 0 gives NINJA_TURTLES and share 1 gives TURTLE_CENTS, so any other form also
		// drops a cents tool.
		game().levelInfo.toolsPercent = pForm == NINJA_TURTLES ? new float[] {100, 0} : new float[] {0, 100};
		game().setTools(turtle.getX(), turtle.getY());
	}

	private static int live(GameScene pGame) {
		int count = 0;
		for (BubbleEntity bubble : pGame.mBubblesEntity) {
			count += bubble.mBubbleSpr.isRemove ? 0 : 1;
		}
		return count;
	}

	private static ChangeableText plus(GameScene pGame) {
		ILayer layer = pGame.getLayer(pGame.roleLayerIndex);
		for (int i = 0; i < layer.getEntityCount(); i++) {
			// The score text is found by its leading "+"; null comes back if none is on the layer.
			if (layer.getEntity(i) instanceof ChangeableText text && text.getText().startsWith("+")) {
				return text;
			}
		}
		return null;
	}

	private static boolean holds(ILayer pLayer, IEntity pEntity) {
		for (int i = 0; i < pLayer.getEntityCount(); i++) {
			if (pLayer.getEntity(i) == pEntity) {
				return true;
			}
		}
		return false;
	}
}
