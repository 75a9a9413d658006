/*
 * Tests two things. Background music pauses and resumes with the activity and obeys
 * CommonConst.GAME_MUSIC_ON. A separate Resource loads on its own thread, leaves its music
 * looping, and keeps the same objects on a second load.
 */
package com.nordelio.games;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.res.Resource;
import com.nordelio.games.res.Resource.MUSICTURE;

import org.anddev.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceTest extends GameDriver {

	@Test
	public void musicFollowsTheActivityAndStartLoadLoadsOnItsOwnThreadOnce() throws InterruptedException {
		Music music = activity.mResource.getMusicByKey(MUSICTURE.BACKGROUD_MUSIC.mKey);
		controller.pause();
		assertFalse(music.isPlaying());
		controller.resume();
		assertTrue(music.isPlaying());
		// With the flag off, a pause and resume no longer restarts the music.
		CommonConst.GAME_MUSIC_ON = false;
		controller.pause().resume();
		assertFalse(music.isPlaying());

		// A fresh Resource, separate from the activity's own, so the load can be watched from the
		// start.
		Resource resource = new Resource(activity.getEngine(), activity);
		// Opening an asset takes the asset manager's lock, held here: a load on this thread would
		// go through, one on its own thread waits.
		synchronized (activity.getAssets()) {
			resource.startLoad();
			assertFalse(resource.loadCommonResourceReady);
		}
		// Polls at most 500 times at 10 ms each, about 5 seconds, for the background load to
		// finish.
		for (int i = 0; i < 500 && !resource.loadCommonResourceReady; i++) {
			Thread.sleep(10);
		}
		// The loaded background music is set to loop.
		Music loaded = resource.getMusicByKey(MUSICTURE.BACKGROUD_MUSIC.mKey);
		assertTrue(loaded.isLooping());

		// A second load keeps what the first one loaded.
		resource.loadCommonResource();
		assertSame(loaded, resource.getMusicByKey(MUSICTURE.BACKGROUD_MUSIC.mKey));
	}
}
