// Stand-in for AndEngine's duration-based shape modifier base: linear change over a fixed time. No rendering.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public abstract class BaseShapeDurationModifier implements IShapeModifier {
	private final float mDuration;
	private final IShapeModifierListener mShapeModifierListener;
	private float mSecondsElapsed;
	private float mSecondsUnused;
	private boolean mStarted;
	private boolean mFinished;

	protected BaseShapeDurationModifier(final float pDuration) {
		this(pDuration, null);
	}

	protected BaseShapeDurationModifier(final float pDuration, final IShapeModifierListener pShapeModifierListener) {
		this.mDuration = pDuration;
		this.mShapeModifierListener = pShapeModifierListener;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IShape pShape) {
		if (this.mFinished) {
			return;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onSetInitialValues(pShape);
		}
		this.mSecondsElapsed += pSecondsElapsed;
		this.mSecondsUnused = Math.max(0, this.mSecondsElapsed - this.mDuration);
		this.mSecondsElapsed = Math.min(this.mSecondsElapsed, this.mDuration);
		this.onSetValues(pShape, this.mDuration > 0 ? this.mSecondsElapsed / this.mDuration : 1);
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			if (this.mShapeModifierListener != null) {
				this.mShapeModifierListener.onModifierFinished(this, pShape);
			}
		}
	}

	/** Seconds of the last update beyond the duration, handed on by SequenceShapeModifier. */
	float getSecondsUnused() {
		return this.mSecondsUnused;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public float getDuration() {
		return this.mDuration;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mSecondsUnused = 0;
		this.mStarted = false;
		this.mFinished = false;
	}

	protected void onSetInitialValues(final IShape pShape) {
	}

	protected abstract void onSetValues(IShape pShape, float pPercentageDone);
}
