// Stand-in for AndEngine's Scene: layers, update handlers, a child scene and touch dispatch. No rendering.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final Layer[] mLayers;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<>();
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mTouchAreaBindingEnabled;
	private boolean mBackgroundEnabled = true;

	public Scene(final int pLayerCount) {
		this.mLayers = new Layer[pLayerCount];
		for (int i = 0; i < pLayerCount; i++) {
			this.mLayers[i] = new Layer();
			this.mLayers[i].setZIndex(i);
		}
	}

	public ILayer getLayer(final int pLayerIndex) {
		return this.mLayers[pLayerIndex];
	}

	public ILayer getTopLayer() {
		return this.mLayers[this.mLayers.length - 1];
	}

	public ILayer getBottomLayer() {
		return this.mLayers[0];
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mChildScene != null && this.mChildSceneModalUpdate) {
			this.mChildScene.onUpdate(pSecondsElapsed);
			return;
		}
		for (final IUpdateHandler updateHandler : new ArrayList<>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (final Layer layer : this.mLayers) {
			layer.onUpdate(pSecondsElapsed);
		}
		if (this.mChildScene != null && !this.mChildSceneModalUpdate) {
			this.mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	public void setChildScene(final Scene pChildScene) {
		this.setChildScene(pChildScene, false, false, false);
	}

	/**
	 * pModalDraw is ignored because nothing is drawn here; AndEngine's Scene keeps it to decide
	 * whether this scene is still drawn beneath the child.
	 */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		this.mChildScene = pChildScene;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	public boolean hasChildScene() {
		return this.mChildScene != null;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/**
	 * The flag is stored but never read, so every event goes to whatever area it hits. In
	 * AndEngine, enabling it keeps sending a pointer's later events to the area that took its
	 * ACTION_DOWN.
	 */
	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		this.mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	/**
	 * Stored but never read in this stub; in AndEngine it decides whether the scene's background
	 * is drawn.
	 */
	public void setBackgroundEnabled(final boolean pEnabled) {
		this.mBackgroundEnabled = pEnabled;
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene childScene = this.mChildScene;
		if (childScene != null) {
			final boolean modalTouch = this.mChildSceneModalTouch;
			if (childScene.onSceneTouchEvent(pSceneTouchEvent) || modalTouch) {
				return true;
			}
		}
		if (dispatchToTouchAreas(this.mTouchAreas, pSceneTouchEvent)) {
			return true;
		}
		for (int i = this.mLayers.length - 1; i >= 0; i--) {
			if (dispatchToTouchAreas(this.mLayers[i].getTouchAreas(), pSceneTouchEvent)) {
				return true;
			}
		}
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	private static boolean dispatchToTouchAreas(final ArrayList<ITouchArea> pTouchAreas, final TouchEvent pSceneTouchEvent) {
		final ArrayList<ITouchArea> touchAreas = new ArrayList<>(pTouchAreas);
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		for (int i = touchAreas.size() - 1; i >= 0; i--) {
			final ITouchArea touchArea = touchAreas.get(i);
			if (touchArea instanceof IEntity entity && !entity.isVisible()) {
				continue;
			}
			if (touchArea.contains(x, y)) {
				final IShape shape = touchArea instanceof IShape ? (IShape) touchArea : null;
				final float localX = shape != null ? x - shape.getX() : x;
				final float localY = shape != null ? y - shape.getY() : y;
				if (touchArea.onAreaTouched(pSceneTouchEvent, localX, localY)) {
					return true;
				}
			}
		}
		return false;
	}

	public interface ITouchArea {
		boolean contains(float pX, float pY);

		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}
}
