// Stand-in for AndEngine's duration-based shape modifier base: linear change over a fixed time. No rendering.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public abstract class BaseShapeDurationModifier implements IShapeModifier {
	private final float mDuration;
	private float mSecondsElapsed;
	private float mSecondsUnused;
	private boolean mStarted;
	private boolean mFinished;

	protected BaseShapeDurationModifier(final float pDuration) {
		this.mDuration = pDuration;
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

	protected void onSetInitialValues(final IShape pShape) {
	}

	protected abstract void onSetValues(IShape pShape, float pPercentageDone);
}
