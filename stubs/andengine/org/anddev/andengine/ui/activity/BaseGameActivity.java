// Stand-in for AndEngine's BaseGameActivity: loads engine, resources and scene, and runs the engine while resumed. No rendering.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;
	private RenderSurfaceView mRenderSurfaceView;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		// Resources, scene and onLoadComplete are all loaded here in onCreate, whereas AndEngine
		// runs onLoadResources, onLoadScene and onLoadComplete on the first onResume.
		this.onLoadResources();
		final Scene scene = this.onLoadScene();
		this.mEngine.setScene(scene);
		this.onLoadComplete();
		this.mRenderSurfaceView = new RenderSurfaceView(this, this.mEngine);
		this.setContentView(this.mRenderSurfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.mEngine.stop();
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public RenderSurfaceView getRenderSurfaceView() {
		return this.mRenderSurfaceView;
	}

	public boolean enableAccelerometerSensor(final IAccelerometerListener pAccelerometerListener) {
		return this.mEngine.enableAccelerometerSensor(this, pAccelerometerListener);
	}

	public boolean disableAccelerometerSensor() {
		return this.mEngine.disableAccelerometerSensor(this);
	}
}
