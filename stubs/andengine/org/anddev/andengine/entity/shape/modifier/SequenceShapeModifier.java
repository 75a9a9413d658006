// Stand-in for AndEngine's SequenceShapeModifier: runs shape modifiers one after another. No rendering.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class SequenceShapeModifier implements IShapeModifier {
	private final IShapeModifierListener mShapeModifierListener;
	private final IShapeModifier[] mShapeModifiers;
	private int mCurrentIndex;
	private boolean mFinished;

	public SequenceShapeModifier(final IShapeModifier... pShapeModifiers) {
		this(null, pShapeModifiers);
	}

	public SequenceShapeModifier(final IShapeModifierListener pShapeModifierListener, final IShapeModifier... pShapeModifiers) {
		this.mShapeModifierListener = pShapeModifierListener;
		this.mShapeModifiers = pShapeModifiers;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IShape pShape) {
		if (this.mFinished) {
			return;
		}
		float secondsElapsed = pSecondsElapsed;
		while (this.mCurrentIndex < this.mShapeModifiers.length) {
			final IShapeModifier shapeModifier = this.mShapeModifiers[this.mCurrentIndex];
			shapeModifier.onUpdate(secondsElapsed, pShape);
			if (!shapeModifier.isFinished()) {
				return;
			}
			secondsElapsed = shapeModifier instanceof BaseShapeDurationModifier ? ((BaseShapeDurationModifier) shapeModifier).getSecondsUnused() : 0;
			this.mCurrentIndex++;
		}
		this.mFinished = true;
		if (this.mShapeModifierListener != null) {
			this.mShapeModifierListener.onModifierFinished(this, pShape);
		}
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}
}
