/*
 * An AndEngine layer that sets every shape it holds to the same Y on each update. That Y is the
 * parallax value modulo the layer height, and the X of each shape is kept. Callers move the walls
 * by changing the parallax value; the children update after they are positioned.
 */
package com.nordelio.games.entity;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.shape.IShape;

/**
 * A layer of wall sprites that scrolls down with the stage: each update it places its entities
 * mParallaxValueY lower, wrapping at the layer's height. pWidth is the wall's width, which the
 * placing does not need.
 */
public class ParallaxLayer extends Layer {
	private final float mHeight;
	private float mParallaxValueY = 0;

	public ParallaxLayer(int pCapacity, float pWidth, float pHeight) {
		super(pCapacity);
		this.mHeight = pHeight;
	}

	public float getParallaxValueY() {
		return mParallaxValueY;
	}

	public void setParallaxValueY(float pParallaxValueY) {
		this.mParallaxValueY = pParallaxValueY;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Java's float % keeps the sign of the left operand. For example, with height 800, a value
		// of 1000 gives 200 and -1000 gives -200. A height of 0 would give NaN.
		float offsetY = mParallaxValueY % mHeight;
		for (int i = 0; i < getEntityCount(); i++) {
			IEntity entity = getEntity(i);
			if (entity instanceof IShape) {
				IShape shape = (IShape) entity;
				// Every shape gets the same Y; X is left as it is, so walls keep their horizontal
				// places.
				shape.setPosition(shape.getX(), offsetY);
			}
		}
		// super runs after the positioning, so children update at their new positions in the same
		// frame.
		super.onManagedUpdate(pSecondsElapsed);
	}
}
