/*
 * Runs a falling treasure sprite with a bubble indicator above it, added to the player's layer and
 * reused through isRemove. Removal by touch plays a scale-and-fade effect, and isRemove becomes
 * true only when that effect ends. Removal by falling below the camera hides it immediately.
 * isModifier marks any removal, started or finished, so setPowerSpeed leaves the velocity alone
 * from then on. setTreasureAppear restores the visual state the effect changed before the treasure
 * falls again.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Const.TREASURE_TYPE;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class TreasurelEntity {
	public boolean isRemove = false;
	public BaseSprite mTreasureSpr;
	public BaseAnimatedSprite mBubble;
	public TREASURE_TYPE mType;
	public GameScene mScene;
	public boolean isModifier = false;
	public float mRate = 1.0f;
	public float mTreasureRate = 0.9f;
	long[] bubbleTime = { 100, 100 };
	
	public TreasurelEntity(TextureRegion pTreasureRegion, TiledTextureRegion pBubbleRegion,float pX, float pY, final GameScene pScene,
			final int playerIndex, final float pRate,final TREASURE_TYPE pType) 
	{
		mType = pType;
		mScene = pScene;
		mRate = pRate;
		
		// Starts one scaled height above the top edge: a 50-high region at rate 1 gives y −45.
		mTreasureSpr = new BaseSprite(0, -pTreasureRegion.getHeight()*pRate*mTreasureRate,  mTreasureRate * pRate, pTreasureRegion, false);
		mTreasureSpr.setVelocityX(0);
		mTreasureSpr.setVelocityY(mType.mSpeed * mRate);
		
		
		mBubble = new BaseAnimatedSprite(0, 0, pRate, pBubbleRegion, false);
		mBubble.animate(bubbleTime,2,3,true);
		pScene.getLayer(playerIndex).addEntity(mBubble);
		pScene.getLayer(playerIndex).addEntity(mTreasureSpr);
		
		updateBubblePosition();
		// The constructor ends by starting the touch-removal effect, so isRemove stays false and
		// setTreasureAppear does nothing until that effect finishes.
		setTreasureDisAppear(true);
		
	}
	public void updateBubblePosition() {
		float bubblePX = mTreasureSpr.getX() + (mTreasureSpr.getWidth() - mBubble.getWidth()) / 2f;
		// Puts the indicator's bottom 15 × RALE_SAMALL_VALUE below the treasure's top, so the two
		// overlap.
		float bubblePY = mTreasureSpr.getY() - mBubble.getHeight() + 15 * CommonConst.RALE_SAMALL_VALUE;
		mBubble.setPosition(bubblePX, bubblePY);
	}
	public void setTreasureDisAppear(boolean pIsTouch)
	{
		if(!isRemove){
			if(pIsTouch)
			{
				// Set before the effect starts so setPowerSpeed cannot restart the fall during it.
				isModifier = true;
				// Both branches last 1.5 s. Scale goes 1 → 1.5 over 0.5 s, then 1.2 → 0.1 over 1
				// s, while alpha goes 1 → 0.65. The listener then hides the sprite and marks it
				// removed.
				mTreasureSpr.addShapeModifier(new ParallelShapeModifier(new IShapeModifier.IShapeModifierListener() {
							
							@Override
							public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
								
								mTreasureSpr.setVisible(false);
								isRemove = true;
							}
						},
						new SequenceShapeModifier(
							new ScaleModifier(0.5f,1f,1.5f),
							new ScaleModifier(1f,1.2f,0.1f)
						),
						new AlphaModifier(1.5f, 1, 0.65f)
					)
				);
				mBubble.setVisible(false);
				mTreasureSpr.setVelocityX(0);
				mTreasureSpr.setVelocityY(0);

			}else{
				// Past CAMERA_HEIGHT + 5 the treasure is removed at once, with no effect.
				if(mTreasureSpr.getY()>(CommonConst.CAMERA_HEIGHT+5))
				{
					isRemove = true;
					isModifier = true;
					mTreasureSpr.setVisible(false);
					mBubble.setVisible(false);
					mTreasureSpr.setVelocityX(0);
					mTreasureSpr.setVelocityY(0);
				}
			}
		}
	}
	//出现在新的位置上
	public void setTreasureAppear(float pX,float pY)
	{
		if(isRemove)
		{
			isRemove = false;
			isModifier = false;
			// Clearing modifiers and resetting alpha, scale and rotation undoes what the effect
			// left behind: scale 0.1 and alpha 0.65.
			mTreasureSpr.clearShapeModifiers();
			mTreasureSpr.setPosition(pX, pY);
			
			mTreasureSpr.setVisible(true);
			mTreasureSpr.setVelocityX(0);
			mTreasureSpr.setAlpha(1);
			mTreasureSpr.setScale(1.0f);
			mTreasureSpr.setRotation(0);
			mTreasureSpr.setVelocityY(mType.mSpeed * mRate);
			
			updateBubblePosition();
			mBubble.setVisible(true);
			
		}
	}
	public void setPowerSpeed(float pExtendValue)
	{
		// Skipped while removed or while any removal has begun.
		if(!isRemove&&!isModifier)
		{
			mTreasureSpr.setVelocityY(Const.getRelativeVelocity(pExtendValue, mType.mSpeed * mRate)) ;
		}

	}

	
}
