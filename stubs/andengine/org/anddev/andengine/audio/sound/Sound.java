// Stand-in for AndEngine's Sound: counts plays and tracks play state. No sound output.
package org.anddev.andengine.audio.sound;

public class Sound {
	private final String mAssetPath;
	private boolean mPlaying;
	private int mPlayTimes;

	public Sound(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public void play() {
		this.mPlayTimes++;
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void stop() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public int getPlayTimes() {
		return this.mPlayTimes;
	}

	public void release() {
		this.mPlaying = false;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}
}
