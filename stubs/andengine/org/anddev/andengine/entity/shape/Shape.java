// Stand-in for AndEngine's Shape: position, scale, colour, velocity, modifiers and box tests. No rendering.
package org.anddev.andengine.entity.shape;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape, Scene.ITouchArea {
	private float mX;
	private float mY;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mRotation;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;
	private float mAlpha = 1;
	private float mVelocityX;
	private float mVelocityY;
	private final ArrayList<IShapeModifier> mShapeModifiers = new ArrayList<>();

	public Shape(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public abstract float getWidth();

	@Override
	public abstract float getHeight();

	@Override
	public float getWidthScaled() {
		return this.getWidth() * this.mScaleX;
	}

	@Override
	public float getHeightScaled() {
		return this.getHeight() * this.mScaleY;
	}

	@Override
	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	@Override
	public float getScaleX() {
		return this.mScaleX;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	@Override
	public float getAlpha() {
		return this.mAlpha;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.setColor(pRed, pGreen, pBlue);
		this.mAlpha = pAlpha;
	}

	@Override
	public void setVelocityX(final float pVelocityX) {
		this.mVelocityX = pVelocityX;
	}

	@Override
	public void setVelocityY(final float pVelocityY) {
		this.mVelocityY = pVelocityY;
	}

	@Override
	public float getVelocityX() {
		return this.mVelocityX;
	}

	@Override
	public float getVelocityY() {
		return this.mVelocityY;
	}

	@Override
	public void addShapeModifier(final IShapeModifier pShapeModifier) {
		this.mShapeModifiers.add(pShapeModifier);
	}

	@Override
	public void clearShapeModifiers() {
		this.mShapeModifiers.clear();
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		this.mX += this.mVelocityX * pSecondsElapsed;
		this.mY += this.mVelocityY * pSecondsElapsed;
		for (final IShapeModifier shapeModifier : new ArrayList<>(this.mShapeModifiers)) {
			// Skip modifiers that an earlier modifier's listener removed during this update.
			if (this.mShapeModifiers.contains(shapeModifier)) {
				shapeModifier.onUpdate(pSecondsElapsed, this);
				if (shapeModifier.isFinished()) {
					this.mShapeModifiers.remove(shapeModifier);
				}
			}
		}
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		// This axis-aligned box test ignores rotation, unlike AndEngine, which tests the shapes'
		// transformed corners.
		return this.getX() <= pOtherShape.getX() + pOtherShape.getWidthScaled()
				&& pOtherShape.getX() <= this.getX() + this.getWidthScaled()
				&& this.getY() <= pOtherShape.getY() + pOtherShape.getHeightScaled()
				&& pOtherShape.getY() <= this.getY() + this.getHeightScaled();
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		// Rotation is ignored here, so a rotated shape hits on its unrotated box; AndEngine tests
		// the point against the transformed shape.
		return pX >= this.getX() && pX <= this.getX() + this.getWidthScaled()
				&& pY >= this.getY() && pY <= this.getY() + this.getHeightScaled();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
