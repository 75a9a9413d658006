/*
 * Tests startup. The engine's first scene is the main menu, with its parts in fixed layer slots
 * and the background music playing. Tapping play then runs the intro up to the start hint.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.entity.TurtleTextDialog;
import com.nordelio.games.res.Resource.MUSICTURE;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends GameDriver {

	@Test
	public void launchShowsTheMainMenuAndPlaysMusic() {
		MainMenuScene menu = (MainMenuScene) activity.getEngine().getScene();
		// The background is entity 0 of the bottom layer; the title and play button are entities 0
		// and 1 of the top layer.
		assertSame(menu.mBackground, menu.getBottomLayer().getEntity(0));
		assertSame(menu.mTitle, menu.getTopLayer().getEntity(0));
		assertSame(menu.mPlayButton, menu.getTopLayer().getEntity(1));
		assertTrue(activity.mResource.getMusicByKey(MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying());
	}

	@Test
	public void playRunsTheIntroUpToTheStartHint() {
		tap(((MainMenuScene) activity.getEngine().getScene()).mPlayButton);
		GameScene game = game();
		assertSame(game, activity.getEngine().getScene());
		// The camera starts at the sea floor, the bottom of the taller scene.
		assertEquals(400, camera().getMinY(), 1);

		// Waits, with a limit of 20, for the hint to appear. By then the camera has climbed from
		// 400 to within 2 of the top.
		advanceUntil(() -> game.hasChildScene(), 20);
		assertTrue(camera().getMinY() <= 2);
		assertTrue(game.getChildScene() instanceof TurtleTextDialog);

		// The modal hint pauses the game.
		float roleY = game.mGameRole.roleSpr.getY();
		float bubbleY = game.mStartBubble.mBubbleSpr.getY();
		advance(1);
		assertEquals(roleY, game.mGameRole.roleSpr.getY(), 0);
		assertEquals(bubbleY, game.mStartBubble.mBubbleSpr.getY(), 0);
	}
}
