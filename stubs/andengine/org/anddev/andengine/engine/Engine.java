// Stand-in for AndEngine's Engine: a main-looper frame loop, touch routing and the accelerometer. No rendering.
package org.anddev.andengine.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public class Engine {
	private static final long FRAME_MILLISECONDS = 16;

	private final Camera mCamera;
	private Scene mScene;
	private final TextureManager mTextureManager = new TextureManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private long mLastFrameTime;
	private SensorEventListener mSensorEventListener;

	/**
	 * Frames are posted to a Handler on the main looper every 16 ms, whereas AndEngine's Engine
	 * runs its updates on its own update thread.
	 */
	private final Runnable mFrameRunnable = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - Engine.this.mLastFrameTime) / 1000f;
			Engine.this.mLastFrameTime = now;
			Engine.this.mHandler.postDelayed(this, FRAME_MILLISECONDS);
			Engine.this.onUpdate(secondsElapsed);
		}
	};

	public Engine(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastFrameTime = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mFrameRunnable, FRAME_MILLISECONDS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrameRunnable);
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.mCamera.onUpdate(pSecondsElapsed);
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
		if (this.mCamera.hasHUD()) {
			this.mCamera.getHUD().onUpdate(pSecondsElapsed);
		}
	}

	public boolean onTouch(final MotionEvent pEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
		final float relX = pSurfaceWidth == 0 ? pEvent.getX() : pEvent.getX() / pSurfaceWidth * this.mCamera.getWidth();
		final float relY = pSurfaceHeight == 0 ? pEvent.getY() : pEvent.getY() / pSurfaceHeight * this.mCamera.getHeight();
		final TouchEvent touchEvent = new TouchEvent(pEvent.getActionMasked(), this.mCamera.getMinX() + relX, this.mCamera.getMinY() + relY);
		final HUD hud = this.mCamera.getHUD();
		if (hud != null && hud.isVisible() && hud.onSceneTouchEvent(touchEvent)) {
			return true;
		}
		return this.mScene != null && this.mScene.onSceneTouchEvent(touchEvent);
	}

	/** Returns false, registering nothing, when the device has no accelerometer. */
	public boolean enableAccelerometerSensor(final Context pContext, final IAccelerometerListener pAccelerometerListener) {
		this.disableAccelerometerSensor(pContext);
		final SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
		final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null) {
			return false;
		}
		final SensorEventListener sensorEventListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(final SensorEvent pEvent) {
				pAccelerometerListener.onAccelerometerChanged(new AccelerometerData(pEvent.values[0], pEvent.values[1], pEvent.values[2]));
			}

			@Override
			public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
			}
		};
		if (!sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME)) {
			return false;
		}
		this.mSensorEventListener = sensorEventListener;
		return true;
	}

	public boolean disableAccelerometerSensor(final Context pContext) {
		if (this.mSensorEventListener == null) {
			return false;
		}
		((SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this.mSensorEventListener);
		this.mSensorEventListener = null;
		return true;
	}
}
