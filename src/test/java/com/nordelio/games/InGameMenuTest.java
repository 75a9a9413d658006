/*
 * Tests the in-game menu opened by the menu key, and the text dialogs laid over the game scene.
 * Each test reaches the start hint with playToStartHint from GameDriver. It then acts through key
 * events and taps, and checks the game's child scene, the camera's HUD and the stone layer's
 * parallax value. Under Robolectric, the store page is not opened: the shop button's intent is
 * read back from the shadow activity.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.nordelio.games.common.res.CommonResource.FONT;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.dialog.TextDialog;
import com.nordelio.games.entity.TurtleHelpDialog;
import com.nordelio.games.res.Resource.TEXTURE;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.MainMenuScene;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InGameMenuTest extends GameDriver {

	/**
	 * Sends a full press, down then up, so the test does not depend on which of the two events the
	 * activity reacts to.
	 */
	private void pressMenuKey() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
	}

	/** The in-game menu's items: 0 continue, 1 replay, 2 main menu, 3 help. */
	private IShape menuItem(int pItem) {
		// Menu items sit at every other entity of the menu's top layer, so item n is entity 2n;
		// for example, help (3) is entity 6. The cast lets the result be passed to tap.
		return (IShape) game().getChildScene().getTopLayer().getEntity(2 * pItem);
	}

	@Test
	public void menuKeyPausesTheGameWithContinueReplayMainMenuAndHelp() {
		// While the start hint is up, the menu key changes nothing: the same hint scene stays as
		// the child scene.
		GameScene game = playToStartHint();
		Scene hint = game.getChildScene();
		pressMenuKey();
		assertSame(hint, game.getChildScene());
		// Only after the hint is closed with OK does the menu key open the context menu.
		pressOk();
		pressMenuKey();
		assertTrue(game.getChildScene() instanceof ContextMenuScene);
		// The parallax value marks game progress: it is unchanged after advancing, so the open
		// menu pauses play.
		float stage = game.leftStonelayer.getParallaxValueY();
		advance(1);
		assertEquals(stage, game.leftStonelayer.getParallaxValueY(), 0);
		assertFalse(camera().getHUD().isVisible());

		// Continue removes the menu and shows the HUD again, and the parallax value starts growing
		// again.
		tap(menuItem(0));
		assertFalse(game.hasChildScene());
		assertTrue(camera().getHUD().isVisible());
		advance(1);
		assertTrue(game.leftStonelayer.getParallaxValueY() > stage);

		pressMenuKey();
		// Help opens a TurtleHelpDialog that a single tap closes.
		tap(menuItem(3));
		assertTrue(game.getChildScene() instanceof TurtleHelpDialog);
		tap(240, 400);
		assertFalse(game.hasChildScene());

		pressMenuKey();
		tap(menuItem(1));
		// Replay builds a new GameScene. The test waits, up to a limit of 5, until game() returns
		// a different scene, then checks that the engine shows it.
		advanceUntil(() -> game() != game, 5);
		assertSame(game(), activity.getEngine().getScene());

		// From the new game's sea floor, the camera first goes back to the origin.
		assertTrue(camera().getMinY() > 300);
		pressMenuKey();
		tap(menuItem(2));
		// The main menu item ends on a MainMenuScene, with the camera back within 5 of the top.
		// The HUD is removed, not just hidden.
		advanceUntil(() -> activity.getEngine().getScene() instanceof MainMenuScene, 5);
		assertEquals(0, camera().getMinY(), 5);
		assertNull(camera().getHUD());
	}

	@Test
	public void textDialogButtonsCallOkAndCancelAndTheShopOpensTheStorePage() {
		GameScene game = playToStartHint();
		tap((IShape) game.getChildScene().getTopLayer().getEntity(2)); // the hint's shop button
		// Robolectric records the started intent instead of launching it. The intent must be a
		// view action on a market URI for this app's package.
		Intent shop = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shop.getAction());
		assertTrue(shop.getDataString().startsWith("market://details?id=" + activity.getPackageName()));

		// The hint is still up, so OK would start the bubbles, as the hint's own OK does.
		Font font = activity.commonResource.getBaseFontByKey(FONT.DIALOG_CONTEXT.mKey);
		// The dialog's entities are, in order: title, the two lines, then OK at 3 and the second
		// button at 4, as the taps below use them.
		Runnable show = () -> game.showTextDialog("Title", new String[] { "one", "two" }, font, new Font[] { font },
				activity.mResource.getTextureRegionByKey(TEXTURE.GMAE_OK.mKey),
				activity.mResource.getTextureRegionByKey(TEXTURE.GAME_MENU.mKey));
		show.run();
		Scene dialog = game.getChildScene();
		assertTrue(dialog instanceof TextDialog);
		assertEquals("Title", ((ChangeableText) dialog.getTopLayer().getEntity(0)).getText());
		assertEquals("one", ((ChangeableText) dialog.getTopLayer().getEntity(1)).getText());
		assertEquals("two", ((ChangeableText) dialog.getTopLayer().getEntity(2)).getText());
		tap((IShape) dialog.getTopLayer().getEntity(4)); // second button: cancel
		// Cancel closes the dialog and leaves enableBubble false.
		assertFalse(game.hasChildScene());
		assertFalse(game.enableBubble);

		show.run();
		// Each call builds a new dialog, not the one just dismissed.
		assertNotSame(dialog, game.getChildScene());
		tap((IShape) game.getChildScene().getTopLayer().getEntity(3)); // first button: OK
		assertFalse(game.hasChildScene());
		// OK closes the dialog, sets enableBubble and shows the HUD.
		assertTrue(game.enableBubble);
		assertTrue(camera().getHUD().isVisible());
	}
}
