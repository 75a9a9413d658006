/*
 * Base class for the Robolectric game tests. Before each test it clears Const.isShowPowerDialog
 * and builds and starts a fresh F2FGameActivity, then offers helpers that act on it the way a
 * player would. Time passes only when a helper idles the main looper, so every frame, timer and
 * animation runs inside advance. Touches are converted from camera coordinates to view pixels and
 * dispatched on the render view. The higher helpers build on each other: playToStartHint taps Play
 * and waits for the hint, and startPlaying also presses OK. jumpUntilPlain and fallToGameOver loop
 * taps and frames until a turtle form or game over is reached.
 */
package com.nordelio.games;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.entity.BubbleEntity;
import com.nordelio.games.entity.TurtleSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Const.TRANSFORM_TYPE;
import com.nordelio.games.res.Resource.SOUNDTURE;
import com.nordelio.games.scene.GameScene;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.MathUtils;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches the game as a user does and drives it: touches on the engine's view, Robolectric's
 * clock for the frame loop.
 */
public abstract class GameDriver {
	/** One frame of the engine's loop. */
	protected static final double FRAME = 0.016;

	protected ActivityController<F2FGameActivity> controller;
	protected F2FGameActivity activity;

	@Before
	public void launch() {
		// Cleared before launch, so the first tool a test's turtle takes opens the power help;
		// tests that set it to true afterwards get no help.
		Const.isShowPowerDialog = false;
		controller = Robolectric.buildActivity(F2FGameActivity.class).setup();
		activity = controller.get();
	}

	protected Camera camera() {
		return activity.getEngine().getCamera();
	}

	protected GameScene game() {
		return activity.getmGameScene();
	}

	/** Runs the frame loop for that many seconds of the app's clock. */
	protected void advance(double pSeconds) {
		// Idling the main looper for that span runs every task due within it; the cast truncates,
		// so FRAME becomes 16 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	/** Runs frames until the condition holds, failing after pMaxSeconds. */
	protected void advanceUntil(BooleanSupplier pCondition, double pMaxSeconds) {
		// The condition is checked before each step, so one that already holds costs no time; time
		// is counted in 0.05 s steps and the failure comes on the first check after t passes
		// pMaxSeconds.
		for (double t = 0; !pCondition.getAsBoolean(); t += 0.05) {
			if (t > pMaxSeconds) {
				throw new AssertionError("not reached in " + pMaxSeconds + " s");
			}
			advance(0.05);
		}
	}

	/** A touch at a point of the scene, given in camera coordinates, on the engine's view. */
	protected void touch(int pAction, float pCameraX, float pCameraY) {
		View view = activity.getRenderSurfaceView();
		// Before layout the view's size is 0, so the camera coordinates are used unchanged;
		// otherwise they are scaled, for example x 240 on a 480-wide camera with a 960-pixel view
		// becomes 480.
		float x = view.getWidth() == 0 ? pCameraX : pCameraX * view.getWidth() / camera().getWidth();
		float y = view.getHeight() == 0 ? pCameraY : pCameraY * view.getHeight() / camera().getHeight();
		// Down time and event time are both now, so each call makes a fresh single-pointer event,
		// which is recycled after dispatch.
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, pAction, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(float pCameraX, float pCameraY) {
		touch(MotionEvent.ACTION_DOWN, pCameraX, pCameraY);
		touch(MotionEvent.ACTION_UP, pCameraX, pCameraY);
	}

	/** Taps the centre of a shape shown in the camera. */
	protected void tap(IShape pShape) {
		// Uses the scaled sizes, so a scaled shape is hit at the centre it is drawn with.
		tap(pShape.getX() + pShape.getWidthScaled() / 2, pShape.getY() + pShape.getHeightScaled() / 2);
	}

	/** Presses Play on the main menu and lets the intro run until the start hint opens. */
	protected GameScene playToStartHint() {
		// This casts the engine's current scene, so it must be called while the main menu is
		// showing.
		tap(((com.nordelio.games.scene.MainMenuScene) activity.getEngine().getScene()).mPlayButton);
		// The game scene gets a child scene only when the start hint opens at the end of the
		// intro.
		advanceUntil(() -> game().hasChildScene(), 20);
		return game();
	}

	/** Presses the OK button of the start hint. */
	protected void pressOk() {
		// Entity 1 of the hint's layer 0 is taken to be the OK button; if the hint's entities are
		// reordered, this taps something else.
		tap((IShape) game().getChildScene().getLayer(0).getEntity(1));
	}

	protected Sound sound(SOUNDTURE pSound) {
		return activity.mResource.getSoundByKey(pSound.mKey);
	}

	/**
	 * With no new bubbles coming, jumps toward the left wall out of every bubble the turtle rides,
	 * until a jump runs out with no bubble left to catch and the turtle is plain.
	 */
	protected TurtleSprite jumpUntilPlain() {
		TurtleSprite turtle = game().mGameRole.roleSpr;
		// Setting bubbleInterval to 0 is how this method keeps new bubbles from coming, so once
		// its jumps run out the turtle has nothing left to catch.
		game().levelInfo.bubbleInterval = 0;
		advanceUntil(() -> {
			// Taps only while the turtle rides a bubble and lets frames run during a jump, so each
			// catch gets exactly one new jump.
			if (turtle.mTurtleType == TRANSFORM_TYPE.TURLTE_BUBBLE) {
				jumpLeft();
			}
			return turtle.mTurtleType == TRANSFORM_TYPE.TURTLES;
		}, 40);
		return turtle;
	}

	/** A tap on the left wall level with the turtle: from a bubble it jumps straight at the wall. */
	protected void jumpLeft() {
		TurtleSprite turtle = game().mGameRole.roleSpr;
		// The turtle's y is in scene coordinates, so camera().getMinY() is subtracted to give the
		// camera coordinates that touch expects; x 0 is the left edge.
		tap(0, turtle.getY() + turtle.getHeightScaled() / 2 - camera().getMinY());
	}

	/** Plays to the start hint and presses its OK button. */
	protected GameScene startPlaying() {
		GameScene game = playToStartHint();
		pressOk();
		return game;
	}

	/** Taps below the turtle: from a bubble, it jumps down. */
	protected void jumpDown() {
		TurtleSprite turtle = game().mGameRole.roleSpr;
		// The camera height less 10 puts the tap at the bottom of the screen, below the turtle
		// wherever it is.
		tap(turtle.getX() + turtle.getWidthScaled() / 2, camera().getHeight() - 10);
	}

	/**
	 * Jumps down whenever the turtle sits in a bubble, until it falls below the screen; taps away a
	 * power help on the way.
	 */
	protected void fallToGameOver() {
		// Same 0.05 s stepping and limit as advanceUntil, but it can also tap on each step.
		for (double t = 0; !game().isGameOver; t += 0.05) {
			if (t > 60) {
				throw new AssertionError("no game over in 60 s");
			}
			// A child scene here is a power help, which the tap near the bottom clears; a turtle
			// in a bubble is made to jump down.
			if (game().hasChildScene() || game().mGameRole.roleSpr.mTurtleType == Const.TRANSFORM_TYPE.TURLTE_BUBBLE) {
				jumpDown();
			}
			advance(0.05);
		}
	}

	/** The first pooled bubble that is removed, free to appear again. */
	protected static BubbleEntity removed(GameScene pGame) {
		// Returns the first free bubble in pool order, so two calls with nothing shown in between
		// give the same bubble.
		for (BubbleEntity bubble : pGame.mBubblesEntity) {
			if (bubble.mBubbleSpr.isRemove) {
				return bubble;
			}
		}
		return null;
	}

	/** Seeds the engine's random numbers, so that the game's spawns are the same on every run. */
	protected void seedRandom(long pSeed) {
		MathUtils.RANDOM.setSeed(pSeed);
	}
}
