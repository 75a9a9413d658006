/*
 * Runs a falling pickup: a tool sprite with a looping bubble indicator above it, added to the
 * player's layer and reused through the isRemove flag. The constructor places it just above the
 * screen and removes it at once with disappear(true), so it starts hidden until appear is called.
 * appear places it and sets it falling at twice the type speed. disappear(false) removes it only
 * after it passes below the camera. setPowerSpeed rescales the fall speed while the tool is
 * active.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Const.TRANSFORM_TYPE;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TransformToolEntity {
	public boolean isRemove = false;
	public BaseSprite mTools;
	public BaseAnimatedSprite mBubble;
	public TRANSFORM_TYPE mToolType;
	public float mRate = 1.0f;
	public float mToolsRate = 0.9f;
	long[] bubbleTime = { 100, 100 };
	public TransformToolEntity(TextureRegion pToolsRegion, TiledTextureRegion pBubbleRegion,
			float pX, float pY, final GameScene pScene, final int playerIndex,final float pRate,final TRANSFORM_TYPE pType) 
	{
		mToolType = pType;
		mRate = pRate;
		// y = −(region height × pRate × mToolsRate), so a 50-high region at rate 1 starts at −45.
		mTools = new BaseSprite(0, -pToolsRegion.getHeight()*pRate*mToolsRate,mToolsRate*pRate, pToolsRegion, false);
		mBubble = new BaseAnimatedSprite(0, 0, pRate, pBubbleRegion, false);
		mBubble.animate(bubbleTime,2,3,true);
		updateBubblePosition();
		pScene.getLayer(playerIndex).addEntity(mBubble);
		pScene.getLayer(playerIndex).addEntity(mTools);
		disappear(true);
		mTools.setVelocityX(0);
		mTools.setVelocityY(mToolType.mSpeed * mRate);
	}

	public void updateBubblePosition() {
		// Centres the indicator horizontally and lifts it half its height above the tool's top
		// edge.
		float bubblePX = mTools.getX() + (mTools.getWidth() - mBubble.getWidth()) / 2f;
		float bubblePY = mTools.getY() - mBubble.getHeight() / 2f;
		mBubble.setPosition(bubblePX, bubblePY);
	}

	public void disappear(boolean pIsTouch) {
		if (!isRemove) {
			// Without a touch, removal happens only once the tool's y passes CAMERA_HEIGHT + 10; a
			// touch removes it at once.
			if (!pIsTouch) {
				if (mTools.getY() > (CommonConst.CAMERA_HEIGHT + 10)) {
					isRemove = true;
					mTools.setVisible(false);
					mBubble.setVisible(false);
				}
			} else {
				isRemove = true;
				mBubble.setVisible(false);
				mTools.setVisible(false);
			}
		}

	}

	public void appear(float pX, float pY) {
		// Only a removed tool can reappear, so repeated calls leave a falling tool alone.
		if (isRemove) {
			isRemove = false;
			mTools.setPosition(pX, pY);
			mTools.setVelocityX(0);
			// Falls at double the base speed: mSpeed 3 at rate 1 gives 6.
			mTools.setVelocityY(mToolType.mSpeed * mRate * 2);
			updateBubblePosition();
			mTools.setVisible(true);
			mBubble.setVisible(true);
		}
	}
	public void setPowerSpeed(boolean pIsPower,float pExtendValue)
	{
		if(!isRemove)
		{
			// Speed changes apply only while the tool is active; Const.getRelativeVelocity derives
			// the new speed from pExtendValue and the base speed.
			mTools.setVelocityY(Const.getRelativeVelocity(pExtendValue, mToolType.mSpeed * mRate)) ;
		}

	}
}
