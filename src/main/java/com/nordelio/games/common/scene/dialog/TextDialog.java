/*
 * A modal camera scene set as a child over the game. It draws a grey overlay, a centred title and
 * centred text lines stacked below it, and two buttons near the bottom. Each button clears the
 * engine scene's child and then calls the matching callback on the activity's game scene, so that
 * scene must exist while the dialog is up.
 */
package com.nordelio.games.common.scene.dialog;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A modal dialog with a title, lines of text and two buttons: the first calls the game scene's
 * onTextDialogOKBtn, the second its onTextDialogCancelBtn, each after closing the dialog.
 */
public class TextDialog extends CameraScene {

	private F2FGameActivity mContext;

	public TextDialog(int pLayerCount, Camera pCamera, String pTitle, String[] pText, Font pTitleFont,
			Font[] pTextFont, TextureRegion pDialogBtn1, TextureRegion pDialogBtn2, F2FGameActivity pContext) {
		super(pLayerCount, pCamera);
		this.mContext = pContext;

		Rectangle overlay = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		overlay.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue,
				CommonConst.GrayColor.alpha);
		getBottomLayer().addEntity(overlay);

		// At scale 1 the title top is at y 200.
		ChangeableText title = new ChangeableText(0, 200 * CommonConst.RALE_SAMALL_VALUE, pTitleFont, pTitle);
		// Centres the title horizontally; a title 200 wide gets x (480-200)/2 = 140.
		title.setPosition((CommonConst.CAMERA_WIDTH - title.getWidth()) / 2, title.getY());
		getTopLayer().addEntity(title);

		// Each line takes its font from pTextFont at the same index, or the last one given.
		float textY = title.getY() + title.getHeight() + 30 * CommonConst.RALE_SAMALL_VALUE;
		for (int i = 0; i < pText.length; i++) {
			// pTextFont needs at least one font, or the index becomes -1. For example, three lines
			// with two fonts use fonts 0, 1 and 1.
			ChangeableText line = new ChangeableText(0, textY, pTextFont[Math.min(i, pTextFont.length - 1)], pText[i]);
			line.setPosition((CommonConst.CAMERA_WIDTH - line.getWidth()) / 2, textY);
			getTopLayer().addEntity(line);
			// Each line goes below the previous one, with a gap of 10 scaled units.
			textY += line.getHeight() + 10 * CommonConst.RALE_SAMALL_VALUE;
		}

		// At scale 1 both buttons have their top at 800-130 = 670.
		float btnY = CommonConst.CAMERA_HEIGHT - 130 * CommonConst.RALE_SAMALL_VALUE;
		addButton(pDialogBtn1, 40 * CommonConst.RALE_SAMALL_VALUE, btnY, true);
		// Right-aligns the second button 40 units from the edge; a 120-wide region gives x
		// 480-40-120 = 320.
		addButton(pDialogBtn2, CommonConst.CAMERA_WIDTH - 40 * CommonConst.RALE_SAMALL_VALUE
				- pDialogBtn2.getWidth() * CommonConst.RALE_SAMALL_VALUE, btnY, false);
		// With the background disabled, the game stays visible through the overlay.
		setBackgroundEnabled(false);
	}

	private void addButton(TextureRegion pRegion, float pX, float pY, final boolean pIsOK) {
		BaseSprite button = new BaseSprite(pX, pY, CommonConst.RALE_SAMALL_VALUE, pRegion, false) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// It acts on press; returning true consumes every action on the button.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// Clearing first means any child scene the callback sets is not removed right
					// after.
					mContext.getEngine().getScene().clearChildScene();
					if (pIsOK) {
						mContext.getmGameScene().onTextDialogOKBtn();
					} else {
						mContext.getmGameScene().onTextDialogCancelBtn();
					}
				}
				return true;
			}
		};
		getTopLayer().addEntity(button);
		registerTouchArea(button);
	}
}
