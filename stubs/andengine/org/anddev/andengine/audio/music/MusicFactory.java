// Stand-in for AndEngine's MusicFactory: checks the asset exists and registers a Music. No sound output.
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;

public class MusicFactory {
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		if (pAssetPath.isEmpty()) {
			throw new FileNotFoundException("Empty music asset path");
		}
		pContext.getAssets().open(pAssetPath).close();
		final Music music = new Music();
		pMusicManager.add(music);
		return music;
	}
}
