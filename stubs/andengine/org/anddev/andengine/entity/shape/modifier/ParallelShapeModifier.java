// Stand-in for AndEngine's ParallelShapeModifier: runs shape modifiers side by side. No rendering.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class ParallelShapeModifier implements IShapeModifier {
	private final IShapeModifierListener mShapeModifierListener;
	private final IShapeModifier[] mShapeModifiers;
	private boolean mFinished;

	public ParallelShapeModifier(final IShapeModifier... pShapeModifiers) {
		this(null, pShapeModifiers);
	}

	public ParallelShapeModifier(final IShapeModifierListener pShapeModifierListener, final IShapeModifier... pShapeModifiers) {
		this.mShapeModifierListener = pShapeModifierListener;
		this.mShapeModifiers = pShapeModifiers;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IShape pShape) {
		if (this.mFinished) {
			return;
		}
		boolean allFinished = true;
		for (final IShapeModifier shapeModifier : this.mShapeModifiers) {
			if (!shapeModifier.isFinished()) {
				shapeModifier.onUpdate(pSecondsElapsed, pShape);
				allFinished &= shapeModifier.isFinished();
			}
		}
		if (allFinished) {
			this.mFinished = true;
			if (this.mShapeModifierListener != null) {
				this.mShapeModifierListener.onModifierFinished(this, pShape);
			}
		}
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}
}
