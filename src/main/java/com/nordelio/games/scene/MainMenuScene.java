/*
 * Builds the menu in the constructor as a two-layer scene: the background sits on the bottom
 * layer, and the title and play button sit on the top layer, each centred across CAMERA_WIDTH. The
 * play button is the only registered touch area. Pressing it hands control back to the activity by
 * setting its status to GAME.
 */
package com.nordelio.games.scene;

import static com.nordelio.games.common.CommonConst.CAMERA_WIDTH;
import static com.nordelio.games.common.CommonConst.RALE_SAMALL_VALUE;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.res.Resource.TEXTURE;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The main menu: background, title and the play button, which starts a game.
 */
public class MainMenuScene extends Scene {

	public BaseSprite mBackground;
	public BaseSprite mTitle;
	public BaseSprite mPlayButton;

	public MainMenuScene(final F2FGameActivity pContext) {
		// Two layers, so the full-screen background on the bottom one is drawn beneath the title
		// and the button.
		super(2);
		mBackground = new BaseSprite(0, 0, RALE_SAMALL_VALUE,
				pContext.mResource.getTextureRegionByKey(TEXTURE.GAME_BACKGROUND.mKey), false);
		getBottomLayer().addEntity(mBackground);

		mTitle = new BaseSprite(0, 120 * RALE_SAMALL_VALUE, RALE_SAMALL_VALUE,
				pContext.mResource.getTextureRegionByKey(TEXTURE.GAME_TITLE.mKey), false);
		// The centring needs the sprite's own width, which is known only once the texture region
		// is set, so the x of 0 given to the constructor is replaced here.
		mTitle.setPosition((CAMERA_WIDTH - mTitle.getWidth()) / 2, mTitle.getY());
		getTopLayer().addEntity(mTitle);

		mPlayButton = new BaseSprite(0, 560 * RALE_SAMALL_VALUE, RALE_SAMALL_VALUE,
				pContext.mResource.getTextureRegionByKey(TEXTURE.GAME_START_BTN.mKey), false) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only ACTION_DOWN switches the status, so the ACTION_UP of the same tap does not
				// set it a second time.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					pContext.setStatus(Status.GAME);
				}
				return true;
			}
		};
		mPlayButton.setPosition((CAMERA_WIDTH - mPlayButton.getWidth()) / 2, mPlayButton.getY());
		getTopLayer().addEntity(mPlayButton);
		// Without this registration the overridden onAreaTouched would never be called.
		registerTouchArea(mPlayButton);
	}
}
