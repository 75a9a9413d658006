// Stand-in for AndEngine's Music: tracks play state, looping and position. No sound output.
package org.anddev.andengine.audio.music;

public class Music {
	private boolean mPlaying;
	private boolean mLooping;
	private int mPlayTimes;
	private int mCurrentPosition;

	public void play() {
		this.mPlaying = true;
		this.mPlayTimes++;
	}

	public void pause() {
		this.mPlaying = false;
	}

	/**
	 * Unlike AndEngine, whose stop() leaves the MediaPlayer needing prepare(), play() works again
	 * here.
	 */
	public void stop() {
		this.mPlaying = false;
		this.mCurrentPosition = 0;
	}

	public void seekTo(final int pMilliseconds) {
		this.mCurrentPosition = pMilliseconds;
	}

	public int getCurrentPosition() {
		return this.mCurrentPosition;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public boolean isLooping() {
		return this.mLooping;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public int getPlayTimes() {
		return this.mPlayTimes;
	}
}
