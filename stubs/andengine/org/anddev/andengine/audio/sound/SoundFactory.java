// Stand-in for AndEngine's SoundFactory: checks the asset exists and registers a Sound. No sound output.
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;

public class SoundFactory {
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		if (pAssetPath.isEmpty()) {
			throw new FileNotFoundException("Empty sound asset path");
		}
		pContext.getAssets().open(pAssetPath).close();
		final Sound sound = new Sound();
		pSoundManager.add(sound);
		return sound;
	}
}
