// Stand-in for AndEngine's ILayer: an ordered group of entities with touch areas. No rendering.
package org.anddev.andengine.entity.layer;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;

public interface ILayer extends IEntity {
	void addEntity(IEntity pEntity);

	boolean removeEntity(IEntity pEntity);

	IEntity getEntity(int pIndex);

	int getEntityCount();

	void registerTouchArea(Scene.ITouchArea pTouchArea);

}
