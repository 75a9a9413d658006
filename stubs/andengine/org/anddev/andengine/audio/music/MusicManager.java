// Stand-in for AndEngine's MusicManager: remembers the music created through it. No sound output.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {
	private final ArrayList<Music> mMusics = new ArrayList<>();

	public synchronized void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}
}
