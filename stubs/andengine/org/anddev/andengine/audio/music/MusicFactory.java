// Stand-in for AndEngine's MusicFactory: checks the asset exists and registers a Music. No sound output.
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;

public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		if (!pAssetBasePath.isEmpty() && !pAssetBasePath.endsWith("/")) {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be empty: " + pAssetBasePath);
		}
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		if (pAssetPath.isEmpty()) {
			throw new FileNotFoundException("Empty music asset path");
		}
		final String path = sAssetBasePath + pAssetPath;
		pContext.getAssets().open(path).close();
		final Music music = new Music(path);
		pMusicManager.add(music);
		return music;
	}
}
