// Stand-in for AndEngine's Music: tracks play state, looping and position. No sound output.
package org.anddev.andengine.audio.music;

public class Music {
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;
	private int mPlayTimes;
	private int mCurrentPosition;

	public Music(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public void play() {
		this.mPlaying = true;
		this.mPlayTimes++;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void resume() {
		this.mPlaying = true;
	}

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

	public void release() {
		this.stop();
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}
}
