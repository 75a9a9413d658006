// Stand-in for AndEngine's AnimatedSprite: a tiled sprite that steps through tiles over time. No rendering.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	public static final int LOOP_CONTINUOUSLY = -1;

	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mCurrentFrame;
	private float mFrameElapsedMilliseconds;
	private int mLoopsLeft;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.mCurrentTileIndex = pTileIndex;
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	public void animate(final long[] pFrameDurations, final boolean pLoop) {
		this.animate(pFrameDurations, 0, pFrameDurations.length - 1, pLoop);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUSLY : 0, null);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener) {
		if (pFrameDurations.length != pLastTileIndex - pFirstTileIndex + 1) {
			throw new IllegalArgumentException("Need " + (pLastTileIndex - pFirstTileIndex + 1) + " frame durations, got " + pFrameDurations.length);
		}
		this.mFrameDurations = pFrameDurations;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mCurrentFrame = 0;
		this.mFrameElapsedMilliseconds = 0;
		this.mLoopsLeft = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(pFirstTileIndex);
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public void stopAnimation(final int pTileIndex) {
		this.stopAnimation();
		this.setCurrentTileIndex(pTileIndex);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning) {
			return;
		}
		this.mFrameElapsedMilliseconds += pSecondsElapsed * 1000;
		while (this.mFrameElapsedMilliseconds >= this.mFrameDurations[this.mCurrentFrame]) {
			this.mFrameElapsedMilliseconds -= this.mFrameDurations[this.mCurrentFrame];
			if (this.mCurrentFrame < this.mFrameDurations.length - 1) {
				this.mCurrentFrame++;
			} else if (this.mLoopsLeft != 0) {
				if (this.mLoopsLeft > 0) {
					this.mLoopsLeft--;
				}
				this.mCurrentFrame = 0;
			} else {
				// Stop before telling the listener, which may start a new animation.
				this.mAnimationRunning = false;
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationEnd(this);
				}
				return;
			}
			this.setCurrentTileIndex(this.mFirstTileIndex + this.mCurrentFrame);
		}
	}

	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}
}
