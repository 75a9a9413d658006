// Stand-in for AndEngine's Layer: updates its entities in order and keeps touch areas. No rendering.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;

public class Layer extends Entity implements ILayer {
	private final ArrayList<IEntity> mEntities;
	private final ArrayList<Scene.ITouchArea> mTouchAreas = new ArrayList<>();

	public Layer() {
		this(10);
	}

	public Layer(final int pCapacity) {
		this.mEntities = new ArrayList<>(pCapacity);
	}

	@Override
	public void addEntity(final IEntity pEntity) {
		this.mEntities.add(pEntity);
	}

	@Override
	public boolean removeEntity(final IEntity pEntity) {
		return this.mEntities.remove(pEntity);
	}

	@Override
	public IEntity getEntity(final int pIndex) {
		return this.mEntities.get(pIndex);
	}

	@Override
	public int getEntityCount() {
		return this.mEntities.size();
	}

	@Override
	public void registerTouchArea(final Scene.ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	/** The live list, read by Scene to dispatch touches. */
	public ArrayList<Scene.ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IEntity entity : new ArrayList<>(this.mEntities)) {
			entity.onUpdate(pSecondsElapsed);
		}
	}
}
