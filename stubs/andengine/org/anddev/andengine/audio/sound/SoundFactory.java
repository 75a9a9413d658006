// Stand-in for AndEngine's SoundFactory: checks the asset exists and registers a Sound. No sound output.
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		if (!pAssetBasePath.isEmpty() && !pAssetBasePath.endsWith("/")) {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be empty: " + pAssetBasePath);
		}
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		if (pAssetPath.isEmpty()) {
			throw new FileNotFoundException("Empty sound asset path");
		}
		final String path = sAssetBasePath + pAssetPath;
		pContext.getAssets().open(path).close();
		final Sound sound = new Sound(path);
		pSoundManager.add(sound);
		return sound;
	}
}
