/*
 * Builds a one-layer HUD and puts it on the engine camera. The HUD holds a half-transparent bar
 * across the top, a level label and a zero-padded score. createHud must run before the public text
 * fields are used, and destroy must run after createHud because it reads the camera's HUD. The
 * time and life values are only stored.
 */
package com.nordelio.games.common;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.scene.F2FScene;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.text.ChangeableText;

/**
 * The game's HUD on the camera: a score bar, a level label and the score. The remaining time and
 * the lives are kept for a time-limited game; no game here shows them.
 */
public class HudMenu {
	/**
	 * Six digits, so the starting score reads "000000".
	 */
	private static final int SCORE_LENGTH = 6;

	public HUD mHud;
	public Rectangle mSpriteScoreBar;
	public ChangeableText mLevelLabel;
	public ChangeableText scoreText;

	public boolean mEnableRemainTime = true;
	public boolean mEnableLife = true;
	public int remainTime;
	public int life;

	private F2FGameActivity mContext;
	private BaseFont mFont;

	/**
	 * pScene is accepted but not stored.
	 */
	public HudMenu(F2FGameActivity pContext, BaseFont pFont, F2FScene pScene, int pRemainTime, int pLife) {
		this.mContext = pContext;
		this.mFont = pFont;
		this.remainTime = pRemainTime;
		this.life = pLife;
	}

	public void createHud() {
		mHud = new HUD(1);
		// At scale 1 this is 480 wide and 60 tall, starting at the top-left corner.
		mSpriteScoreBar = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, 60 * CommonConst.RALE_SAMALL_VALUE);
		mSpriteScoreBar.setColor(0, 0, 0, 0.5f);
		mHud.getLayer(0).addEntity(mSpriteScoreBar);
		mLevelLabel = new ChangeableText(10 * CommonConst.RALE_SAMALL_VALUE, 10 * CommonConst.RALE_SAMALL_VALUE, mFont, "Level 1");
		mHud.getLayer(0).addEntity(mLevelLabel);
		// The score starts at (0,0), and the level label sits at (10,10) on the same layer.
		scoreText = new ChangeableText(0, 0, mFont, Utils.addZero("0", SCORE_LENGTH, true));
		mHud.getLayer(0).addEntity(scoreText);
		// This replaces whatever HUD the camera had before.
		mContext.getEngine().getCamera().setHUD(mHud);
	}

	/**
	 * Takes the HUD off the camera, if it is still this scene's.
	 */
	public void destroy() {
		// Another scene may have set its own HUD since then; the identity check leaves that one
		// alone.
		if (mContext.getEngine().getCamera().getHUD() == mHud) {
			mContext.getEngine().getCamera().setHUD(null);
		}
	}
}
