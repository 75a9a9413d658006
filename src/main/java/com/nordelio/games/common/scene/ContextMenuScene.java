/*
 * A transparent-background camera scene used as a child menu over the game. A grey overlay fills
 * the bottom layer, and four stacked button rectangles with labels go on the top layer. A button
 * release calls onItemClick, which either clears the engine scene's child scene itself or leaves
 * that to the game scene through F2FScene callbacks. The game scene is found through the activity,
 * so getmGameScene must not be null while this menu is shown.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.res.CommonResource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;

/**
 * The in-game menu that the Menu key opens: continue, replay, main menu and help.
 */
public class ContextMenuScene extends CameraScene {

	private enum MenuItem {
		CONTINUE("Continue"), REPLAY("Replay"), MAIN_MENU("Main menu"), HELP("Help");
		final String mLabel;
		private MenuItem(String pLabel) {
			this.mLabel = pLabel;
		}
	}

	private F2FGameActivity mContext;

	public ContextMenuScene(Camera pCamera, F2FGameActivity pContext) {
		// Two layers: the overlay goes on the bottom layer and the buttons on the top.
		super(2, pCamera);
		this.mContext = pContext;
		loadScene(true);
	}

	/**
	 * Builds the menu when pIsCreate; a menu shown again keeps the items it has.
	 */
	public void loadScene(boolean pIsCreate) {
		// Only the constructor builds the menu, with true; calling it with false changes nothing.
		if (!pIsCreate) {
			return;
		}
		Rectangle overlay = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		overlay.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue,
				CommonConst.GrayColor.alpha);
		getBottomLayer().addEntity(overlay);

		Font font = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
		float width = 280 * CommonConst.RALE_SAMALL_VALUE;
		float height = 80 * CommonConst.RALE_SAMALL_VALUE;
		float y = 200 * CommonConst.RALE_SAMALL_VALUE;
		for (final MenuItem item : MenuItem.values()) {
			// At scale 1 each button is 280x80 at x (480-280)/2 = 100, with tops at 200, 310, 420
			// and 530 (height 80 plus a 30 gap).
			Rectangle button = new Rectangle((CommonConst.CAMERA_WIDTH - width) / 2, y, width, height) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// It acts on release, so a touch that began elsewhere and lifts here still
					// counts.
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						onItemClick(item);
					}
					return true;
				}
			};
			button.setColor(0.17f, 0.37f, 0.7f);
			ChangeableText label = new ChangeableText(0, 0, font, item.mLabel);
			label.setPosition(button.getX() + (width - label.getWidth()) / 2, y + (height - label.getHeight()) / 2);
			getTopLayer().addEntity(button);
			getTopLayer().addEntity(label);
			registerTouchArea(button);
			y += height + 30 * CommonConst.RALE_SAMALL_VALUE;
		}
		// With the background disabled, the game scene stays visible under the overlay.
		setBackgroundEnabled(false);
	}

	private void onItemClick(MenuItem pItem) {
		switch (pItem) {
		case CONTINUE:
			// For CONTINUE the game scene closes the menu itself, which may also restore its HUD.
			mContext.getmGameScene().clearContextMenu();
			break;
		case REPLAY:
			// The menu is cleared before the game scene acts, so any scene or child the callback
			// sets stays in place.
			mContext.getEngine().getScene().clearChildScene();
			mContext.getmGameScene().onReplayBtn();
			break;
		case MAIN_MENU:
			mContext.getEngine().getScene().clearChildScene();
			mContext.getmGameScene().onMenuBtn();
			break;
		case HELP:
			// HELP leaves the menu open; the game scene decides how the help dialog is shown.
			mContext.getmGameScene().showHelpDialog();
			break;
		}
	}

	/**
	 * Closes the menu; back in the game, the HUD shows again.
	 */
	public void clearContextMenu(Status pStatus) {
		// Clears the child of whichever scene the engine shows now; the HUD comes back only when
		// pStatus is GAME.
		mContext.getEngine().getScene().clearChildScene();
		if (pStatus == Status.GAME) {
			mContext.getmGameScene().enableHud();
		}
	}
}
