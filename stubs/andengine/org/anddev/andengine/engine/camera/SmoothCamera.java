// Stand-in for AndEngine's SmoothCamera: moves toward a target centre at a capped speed, within bounds. No rendering.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.entity.shape.IShape;

/**
 * AndEngine's SmoothCamera extends ZoomCamera, and so BoundCamera, whereas this stub extends
 * Camera directly and has no zoom.
 */
public class SmoothCamera extends Camera {
	private float mMaxVelocityX;
	private float mMaxVelocityY;
	private float mTargetCenterX;
	private float mTargetCenterY;
	private float mBoundsMinX;
	private float mBoundsMaxX;
	private float mBoundsMinY;
	private float mBoundsMaxY;
	private boolean mBoundsEnabled;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	public void setBounds(final float pBoundsMinX, final float pBoundsMaxX, final float pBoundsMinY, final float pBoundsMaxY) {
		this.mBoundsMinX = pBoundsMinX;
		this.mBoundsMaxX = pBoundsMaxX;
		this.mBoundsMinY = pBoundsMinY;
		this.mBoundsMaxY = pBoundsMaxY;
		this.clampCenters();
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
		this.clampCenters();
	}

	public void setMaxVelocityX(final float pMaxVelocityX, final float pMaxVelocityY) {
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
	}

	/** Sets the target centre; the actual centre follows in onUpdate. */
	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = this.clampX(pCenterX);
		this.mTargetCenterY = this.clampY(pCenterY);
	}

	@Override
	public void setChaseShape(final IShape pChaseShape) {
		super.setChaseShape(pChaseShape);
		if (pChaseShape != null) {
			this.setCenter(pChaseShape.getX() + pChaseShape.getWidthScaled() / 2, pChaseShape.getY() + pChaseShape.getHeightScaled() / 2);
			super.setCenter(this.mTargetCenterX, this.mTargetCenterY);
		}
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		final float stepX = this.mMaxVelocityX * pSecondsElapsed;
		final float stepY = this.mMaxVelocityY * pSecondsElapsed;
		final float dX = Math.max(-stepX, Math.min(stepX, this.mTargetCenterX - this.getCenterX()));
		final float dY = Math.max(-stepY, Math.min(stepY, this.mTargetCenterY - this.getCenterY()));
		super.setCenter(this.clampX(this.getCenterX() + dX), this.clampY(this.getCenterY() + dY));
	}

	private void clampCenters() {
		this.mTargetCenterX = this.clampX(this.mTargetCenterX);
		this.mTargetCenterY = this.clampY(this.mTargetCenterY);
		super.setCenter(this.clampX(this.getCenterX()), this.clampY(this.getCenterY()));
	}

	private float clampX(final float pCenterX) {
		return this.mBoundsEnabled ? clamp(pCenterX, this.mBoundsMinX, this.mBoundsMaxX, this.getWidth()) : pCenterX;
	}

	private float clampY(final float pCenterY) {
		return this.mBoundsEnabled ? clamp(pCenterY, this.mBoundsMinY, this.mBoundsMaxY, this.getHeight()) : pCenterY;
	}

	private static float clamp(final float pCenter, final float pMin, final float pMax, final float pSize) {
		final float low = pMin + pSize / 2;
		final float high = pMax - pSize / 2;
		if (low > high) {
			return (pMin + pMax) / 2;
		}
		return Math.max(low, Math.min(high, pCenter));
	}
}
