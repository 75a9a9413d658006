// Stand-in for AndEngine's Sound: counts plays and tracks play state. No sound output.
package org.anddev.andengine.audio.sound;

public class Sound {
	private boolean mPlaying;
	private int mPlayTimes;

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
}
