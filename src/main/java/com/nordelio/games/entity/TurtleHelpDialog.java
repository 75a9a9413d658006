/*
 * A child camera scene that shows the game's rules as help. A full-screen grey rectangle is both
 * the backdrop and the only touch area, so a release anywhere clears the engine scene's child and
 * calls the game scene's onImageDialogCancelBtn. The title and the rules come from string
 * resources, and the rules are wrapped with Utils and centred by their widest line.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.framework.R;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The rules on a gray overlay. A tap closes it and tells the game scene.
 */
public class TurtleHelpDialog extends CameraScene {

	private F2FGameActivity mContext;

	public TurtleHelpDialog(int pLayerCount, Camera pCamera, F2FGameActivity pContext) {
		super(pLayerCount, pCamera);
		this.mContext = pContext;
		loadScene();
	}

	public void loadScene() {
		// Because the overlay covers the whole camera, a touch anywhere on screen reaches this
		// handler.
		final Rectangle mRect = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// It closes on release, then calls the game scene after clearing, so a child scene
				// set by the callback stays.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					mContext.getEngine().getScene().clearChildScene();
					mContext.getmGameScene().onImageDialogCancelBtn();
				}
				return true;
			}
		};
		mRect.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue,
				CommonConst.GrayColor.alpha);
		getBottomLayer().addEntity(mRect);
		registerTouchArea(mRect);

		BaseFont font = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
		// At scale 1 the title top is at y 150.
		ChangeableText title = new ChangeableText(0, 150 * CommonConst.RALE_SAMALL_VALUE, font,
				mContext.getResources().getString(R.string.game_title_tips));
		title.setPosition((CommonConst.CAMERA_WIDTH - title.getWidth()) / 2, title.getY());
		getTopLayer().addEntity(title);

		// The rules wrap at the camera width minus 90 scaled units, like the power help.
		String rules = Utils.getAutoLine(font, mContext.getResources().getString(R.string.str_caption_start),
				(int) (CommonConst.CAMERA_WIDTH - 90 * CommonConst.RALE_SAMALL_VALUE), false, 0);
		ChangeableText text = new ChangeableText(0, title.getY() + title.getHeight() + 40 * CommonConst.RALE_SAMALL_VALUE,
				font, rules);
		// It centres by the widest wrapped line; if that line is 300 wide, x is (480-300)/2 = 90.
		text.setPosition((CommonConst.CAMERA_WIDTH - Utils.getMaxCharacterLens(font, rules)) / 2, text.getY());
		getTopLayer().addEntity(text);

		setBackgroundEnabled(false);
	}
}
