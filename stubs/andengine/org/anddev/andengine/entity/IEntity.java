// Stand-in for AndEngine's IEntity: something that is updated each frame. No rendering.
package org.anddev.andengine.entity;

public interface IEntity {
	boolean isVisible();

	void setVisible(boolean pVisible);

	int getZIndex();

	void setZIndex(int pZIndex);

	void onUpdate(float pSecondsElapsed);
}
