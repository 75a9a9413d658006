/*
 * Base class for game scenes. It registers itself as the scene touch listener on request, wrapping
 * each touch in a one-element list for handleTouchEvent. It stores the latest accelerometer
 * reading and replays it to handleAccelerometerChangedEvent on every scene update. All game
 * callbacks are empty here for subclasses to override.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.activity.F2FGameActivity;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

/**
 * A scene of the game: it hands scene touches to handleTouchEvent and the newest accelerometer
 * reading to handleAccelerometerChangedEvent on each update, and has the callbacks that the
 * dialogs and menus call. The callbacks do nothing here; the game scene overrides them.
 */
public class F2FScene extends Scene implements Scene.IOnSceneTouchListener, IAccelerometerListener {

	public F2FGameActivity mContext;

	/**
	 * The activity's Menu key handler reads this; once it is true, the context menu no longer
	 * opens.
	 */
	public boolean isGameOver = false;

	public boolean isTimeLimitedPlaying = false;

	/**
	 * True until the game scene's first frame has set up the start.
	 */
	public boolean enableStartGame = true;

	private AccelerometerData mAccelerometerData;

	public F2FScene(int pLayerCount, F2FGameActivity pContext) {
		super(pLayerCount);
		this.mContext = pContext;
		// Registered in the constructor, so it runs on every update of this scene. The last
		// reading is handled again each frame until a new one arrives or the sensor is disabled.
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (mAccelerometerData != null) {
					handleAccelerometerChangedEvent(mAccelerometerData);
				}
			}

			@Override
			public void reset() {
			}
		});
	}

	public void loadScene() {
	}

	public void enableSceneTouch() {
		// Touches reach handleTouchEvent only after this call.
		setOnSceneTouchListener(this);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// A new one-element list for every event, in the form handleTouchEvent expects.
		ArrayList<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
		touchEvents.add(pSceneTouchEvent);
		handleTouchEvent(touchEvents);
		// Returning true consumes every scene touch, even though the base handleTouchEvent does
		// nothing.
		return true;
	}

	public void handleTouchEvent(ArrayList<TouchEvent> touchEvents) {
	}

	public void enableAccelerometerSensor() {
		// Passes this scene as the listener, so onAccelerometerChanged receives the readings.
		mContext.enableAccelerometerSensor(this);
	}

	public void disableAccelerometerSensor() {
		mContext.disableAccelerometerSensor();
		// Clearing the stored reading stops the update handler from replaying the last value.
		mAccelerometerData = null;
	}

	/**
	 * Keeps the newest reading; the scene's update hands it on.
	 */
	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
		mAccelerometerData = pAccelerometerData;
	}

	public void handleAccelerometerChangedEvent(AccelerometerData pAccelerometerData) {
	}

	public void operSound(boolean isPlay) {
	}

	public void setChildSceneClick(boolean isChildSceneClick) {
	}

	public void enableHud() {
	}

	public void disableHud() {
	}

	public ContextMenuScene getmContextMenuScene() {
		// The base returns null; callers must allow for that unless a subclass overrides it.
		return null;
	}

	public void clearContextMenu() {
	}

	public void showContextMenu() {
	}

	public void backToUpMenu() {
	}

	public void rePlayGame() {
	}

	public void onTextDialogOKBtn() {
	}

	public void onTextDialogCancelBtn() {
	}

	public void onImageDialogCancelBtn() {
	}

	public void onMenuBtn() {
	}

	public void onReplayBtn() {
	}

	public void onNextLevelBtn() {
	}

	public void showGameOverDialog() {
	}

	public void showHelpDialog() {
	}
}
