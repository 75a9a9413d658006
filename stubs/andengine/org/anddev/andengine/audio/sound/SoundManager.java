// Stand-in for AndEngine's SoundManager: remembers the sounds created through it. No sound output.
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {
	private final ArrayList<Sound> mSounds = new ArrayList<>();

	public synchronized void add(final Sound pSound) {
		this.mSounds.add(pSound);
	}
}
