/*
 * Builds a game-over overlay showing the high score and the current score, with a menu button and
 * a replay button along the bottom of the camera view. The constructor stores the activity before
 * calling setDialogScene, which needs it to fetch textures and fonts. It then turns the scene
 * background off, so the game shows through a translucent gray rectangle. Pressing either button
 * (ACTION_DOWN) goes through closeBtn, which removes this child scene from the engine's current
 * scene and then passes the choice to the activity's game scene.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.base.BaseStrokeFont;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;

public class TurtleGameOverDialog extends CameraScene {
	/**
	 * Activity that supplies textures, fonts, the engine and the game scene; it must be set before
	 * setDialogScene runs.
	 */
	private F2FGameActivity mContext;

	public TurtleGameOverDialog(Camera camera, F2FGameActivity pContext,
			int pHighScore, int pScore) {
		// Creates the scene with a single layer, so every entity below goes onto that one top
		// layer.
		super(1, camera);
		this.mContext = pContext;
		setDialogScene(pHighScore, pScore);
		setBackgroundEnabled(false);
	}

	/**
	 * Choices that closeBtn routes to the matching game scene callback.
	 */
	private enum BtnType {
		MENU_BTN, REPLAY_BTN, NEXTLEVEL_BTN
	};

	public void setDialogScene(int pHighScore, int pScore) {
		// 创建一个覆盖整个屏幕的矩形（灰色半透明）
		final Rectangle mRect = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH,
				CommonConst.CAMERA_HEIGHT);
		mRect.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green,
				CommonConst.GrayColor.blue);
		mRect.setAlpha(CommonConst.GrayColor.alpha);
		getTopLayer().addEntity(mRect);

		// 目录
		final BaseSprite menuSpr = new BaseSprite(0f, 0f,
				CommonConst.RALE_SAMALL_VALUE, mContext.mResource
						.getTextureRegionByKey(Resource.TEXTURE.GAME_MENU.mKey), false) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					closeBtn(BtnType.MENU_BTN);
				}
				return true;
			}
		};
		// The default position leaves 120 scaled units under the menu button, room for the ad
		// banner; the branch below moves the buttons lower when no banner is shown.
		float menuPX = 8f * CommonConst.RALE_SAMALL_VALUE;
		float menuPY = CommonConst.CAMERA_HEIGHT - menuSpr.getHeight()
				* CommonConst.RALE_SAMALL_VALUE - 120 * CommonConst.RALE_SAMALL_VALUE;

		// 再来一次
		final BaseSprite againSpr = new BaseSprite(0f, 0f,
				CommonConst.RALE_SAMALL_VALUE, mContext.mResource
						.getTextureRegionByKey(Resource.TEXTURE.GAME_AGAIN.mKey), false) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					closeBtn(BtnType.REPLAY_BTN);
				}
				return true;
			}
		};
		// Without the ad banner, the buttons sit only 50 scaled units above the bottom edge.
		if (!Const.ENABLE_SHOW_ADVIEW) {//没有广告条
			// 重新定位y
			menuPY = CommonConst.CAMERA_HEIGHT - menuSpr.getHeight() - 50
					* CommonConst.RALE_SAMALL_VALUE;
		}

		// The replay button mirrors the menu button: right-aligned with the same 8-unit margin and
		// always at the same y.
		float againPX = CommonConst.CAMERA_WIDTH - againSpr.getWidth() - 8
				* CommonConst.RALE_SAMALL_VALUE;
		float againPY = menuPY;

		menuSpr.setPosition(menuPX, menuPY);
		againSpr.setPosition(againPX, againPY);

		// 背景
		final BaseSprite backgroundSpr = new BaseSprite(0f, 0f,
				CommonConst.RALE_SAMALL_VALUE, mContext.mResource
						.getTextureRegionByKey(Resource.TEXTURE.GAME_FRAME.mKey), false);
		float backgroundSprWidth = backgroundSpr.getWidth();
		float backgroundSprHeight = backgroundSpr.getHeight();

		float backgroundSprPX = (CommonConst.CAMERA_WIDTH - backgroundSprWidth) / 2;
		// The frame is centered horizontally and sits 20 scaled units above the buttons, so
		// menuSpr must already have its position by this point.
		float backgroundSprPY = menuSpr.getY() - backgroundSprHeight - 20
				* CommonConst.RALE_SAMALL_VALUE;
		backgroundSpr.setPosition(backgroundSprPX, backgroundSprPY);
		getTopLayer().addEntity(backgroundSpr);

		BaseStrokeFont dialogContentFont = mContext.commonResource
				.getStrokeFontByKey(CommonResource.STROKEFONT.DIALOG_CONTENT.mKey);

		// 最高分
		// 备注best的字样文字
		final float bestScorePX = backgroundSpr.getX() + 75
				* CommonConst.RALE_SAMALL_VALUE;
		// The best-score label is offset 75 across and 90 down inside the frame, so it moves with
		// the frame.
		final float bestScorePY = backgroundSpr.getY() + 90
				* CommonConst.RALE_SAMALL_VALUE;
		final BaseSprite bestScore = new BaseSprite(bestScorePX, bestScorePY,
				CommonConst.RALE_SAMALL_VALUE, mContext.mResource
						.getTextureRegionByKey(Resource.TEXTURE.GAME_BEST.mKey), false);
		getTopLayer().addEntity(bestScore);

		// 得分数字
		final float bestScoreTxtPX = bestScore.getX() + bestScore.getWidth();
		// The text is created at y 0 because its height is only known once it exists; it is then
		// bottom-aligned with the label. For example, a 40-high label at y 300 and 30-high text
		// give y 300 + 40 - 30 = 310.
		final ChangeableText bestScoreTxt = new ChangeableText(bestScoreTxtPX,
				0, dialogContentFont, String.valueOf(pHighScore));
		final float bestScoreTxtPY = bestScore.getY() + bestScore.getHeight()
				- bestScoreTxt.getHeight();
		bestScoreTxt.setPosition(bestScoreTxtPX, bestScoreTxtPY);

		// 将对话框分数添加到层中
		getTopLayer().addEntity(bestScoreTxt);

		// 我所得的分
		// 备注score的字样
		final float scoreSprPX = bestScorePX - 30 * CommonConst.RALE_SAMALL_VALUE;
		final float scoreSprPY = bestScore.getY() + bestScore.getHeight() + 30
				* CommonConst.RALE_SAMALL_VALUE;
		final BaseSprite scoreSpr = new BaseSprite(scoreSprPX, scoreSprPY,
				CommonConst.RALE_SAMALL_VALUE, mContext.mResource
						.getTextureRegionByKey(Resource.TEXTURE.GAME_SCORE.mKey), false);
		getTopLayer().addEntity(scoreSpr);

		// 分数数字
		final ChangeableText scoreTxt = new ChangeableText(0, 0,
				dialogContentFont, String.valueOf(pScore));
		// The score value is placed against the label exactly like the best score: right of it and
		// bottom-aligned.
		final float scoreTxtPX = scoreSpr.getX() + scoreSpr.getWidth();
		final float scoreTxtPY = scoreSpr.getY() + scoreSpr.getHeight()
				- scoreTxt.getHeight();
		scoreTxt.setPosition(scoreTxtPX, scoreTxtPY);

		// 将对话框分数添加到层中
		getTopLayer().addEntity(scoreTxt);

		// The buttons are added last, so they draw over the frame and the score entities.
		getTopLayer().addEntity(menuSpr);
		getTopLayer().addEntity(againSpr);

		// Only the two buttons take touches; the gray rectangle is not registered, so taps
		// elsewhere do nothing.
		registerTouchArea(menuSpr);
		registerTouchArea(againSpr);
	}

	private void closeBtn(BtnType pbtnType) {
		// The dialog is detached first, so the game scene handles the choice with no child scene
		// over it.
		mContext.getEngine().getScene().clearChildScene();
		switch (pbtnType) {
		case MENU_BTN:
			mContext.getmGameScene().onMenuBtn();
			break;
		case REPLAY_BTN:
			mContext.getmGameScene().onReplayBtn();
			break;
		case NEXTLEVEL_BTN:
			mContext.getmGameScene().onNextLevelBtn();
			break;
		default:
			break;
		}
	}
}
