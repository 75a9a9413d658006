// Stand-in for AndEngine's RotationByModifier: turns a shape by an angle from where it starts. No rendering.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class RotationByModifier extends BaseShapeDurationModifier {
	private final float mRotation;
	private float mFromRotation;

	public RotationByModifier(final float pDuration, final float pRotation) {
		super(pDuration);
		this.mRotation = pRotation;
	}

	@Override
	protected void onSetInitialValues(final IShape pShape) {
		this.mFromRotation = pShape.getRotation();
	}

	@Override
	protected void onSetValues(final IShape pShape, final float pPercentageDone) {
		pShape.setRotation(this.mFromRotation + this.mRotation * pPercentageDone);
	}
}
