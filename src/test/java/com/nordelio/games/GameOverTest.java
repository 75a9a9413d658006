/*
 * End-to-end checks of a finished game, each starting from the same random seed so the spawns
 * repeat. One test scores by dropping a treasure on the jumping turtle and falls to game over. It
 * then checks the HUD, the dialog's best and score, that the best survives a relaunch of the
 * activity, and that a later zero score does not replace it. The other test presses the dialog's
 * Again and Menu buttons. It checks that a fresh game scene with its intro replaces the old one,
 * and that Menu leaves the main menu showing with the camera reset and no game scene.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.entity.TurtleGameOverDialog;
import com.nordelio.games.entity.TurtleSprite;
import com.nordelio.games.entity.TurtleTextDialog;
import com.nordelio.games.res.Const.TRANSFORM_TYPE;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.MainMenuScene;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest extends GameDriver {

	@Before
	public void sameSpawnsEachRun() {
		seedRandom(4);
	}

	/** The best and the score the game-over dialog shows. */
	private static String[] bestAndScore(Scene pDialog) {
		// Entities 3 and 5 of the dialog's top layer are read as the best and score texts; the
		// casts fail if that order changes.
		return new String[] { ((ChangeableText) pDialog.getTopLayer().getEntity(3)).getText(),
				((ChangeableText) pDialog.getTopLayer().getEntity(5)).getText() };
	}

	/** Jumps down and has the game drop treasure on the jumping turtle, until it has taken one. */
	private void takeTreasure(GameScene pGame) {
		TurtleSprite turtle = pGame.mGameRole.roleSpr;
		advanceUntil(() -> {
			if (turtle.mTurtleType == TRANSFORM_TYPE.TURLTE_BUBBLE) {
				jumpDown();
			} else if (turtle.mTurtleType == TRANSFORM_TYPE.TURTLE_JUMP) {
				// Drops the treasure 25 units right of and below the turtle's top-left corner
				// while it is in the air; the loop gives up after 10 s.
				pGame.setTreasure(turtle.getX() + 25, turtle.getY() + 25);
			}
			return pGame.mScore > 0;
		}, 10);
	}

	@Test
	public void fallingEndsTheGameAndANewBestIsKept() {
		GameScene game = startPlaying();
		takeTreasure(game);
		fallToGameOver();
		int score = game.mScore;
		// The HUD pads the score with zeros to six digits.
		assertEquals(String.format("%06d", score), game.mHudMenu.scoreText.getText());
		assertTrue(game.getChildScene() instanceof TurtleGameOverDialog);
		assertEquals(String.valueOf(score), bestAndScore(game.getChildScene())[0]);
		assertEquals(String.valueOf(score), bestAndScore(game.getChildScene())[1]);

		// The app starts again, as a new process would, with the settings' defaults.
		controller.pause().stop().destroy();
		// Zeroed before the relaunch, so the next assertion can pass only if the new activity
		// loaded the saved best.
		CommonConst.GAME_MAX_SCORE = 0;
		controller = Robolectric.buildActivity(F2FGameActivity.class).setup();
		activity = controller.get();
		assertEquals(score, CommonConst.GAME_MAX_SCORE);

		// A score of 0 is not above the best, which stays.
		GameScene next = startPlaying();
		fallToGameOver();
		assertEquals(0, next.mScore);
		assertEquals(score, CommonConst.GAME_MAX_SCORE);
		assertEquals(String.valueOf(score), bestAndScore(next.getChildScene())[0]);
		assertEquals("0", bestAndScore(next.getChildScene())[1]);
	}

	@Test
	public void againStartsANewGameAndMenuGoesBackToTheMainMenu() {
		GameScene first = startPlaying();
		takeTreasure(first);
		fallToGameOver();
		tap((IShape) first.getChildScene().getTopLayer().getEntity(7)); // Again
		// game() returns the activity's current game scene, so it changes identity once Again has
		// built a new one.
		advanceUntil(() -> game() != first, 5);
		GameScene second = game();
		assertSame(second, activity.getEngine().getScene());
		assertTrue(first.mScore > 0);
		assertEquals(0, second.mScore);
		// The intro again: from the sea floor up to the start hint.
		assertEquals(400, camera().getMinY(), 1);
		advanceUntil(() -> second.getChildScene() instanceof TurtleTextDialog, 20);

		tap((IShape) second.getChildScene().getLayer(0).getEntity(1)); // OK
		fallToGameOver();
		tap((IShape) second.getChildScene().getTopLayer().getEntity(6)); // Menu
		// Right after the Menu tap the game scene is still shown; the switch to the menu comes in
		// a later frame, hence the wait below.
		assertSame(second, activity.getEngine().getScene());
		advanceUntil(() -> activity.getEngine().getScene() instanceof MainMenuScene, 5);
		assertEquals(0, camera().getMinX(), 5);
		assertEquals(0, camera().getMinY(), 5);
		assertNull(camera().getHUD());
		assertNull(game());
	}
}
