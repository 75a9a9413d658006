/*
 * Pairs a falling barrier sprite with an optional looping bubble sprite drawn just above it,
 * created only when the type's mEnableMove is set, and adds both to the player's layer. The new
 * barrier starts removed and its bubble hidden, so setBarriersAppear must run before it is in
 * play; setBarriersDisappear then knocks it away on touch or recycles it once it falls below the
 * camera.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BarriersEntity{

	public BarriersSprite mBarriers;
	public BaseAnimatedSprite mBubble;
	public boolean mEnableCollide=true;
	public Const.BATTER_TYPE mType;
	public GameScene mScene;
	public boolean enableShowBubbles=true;
	/**
	 * Frame durations in milliseconds for bubble tiles 2 and 3, which loop above the barrier.
	 */
	long[] bubbleTime = {100, 100};
	
	public BarriersEntity(TextureRegion pBarrierRegion,TiledTextureRegion pBubbleRegion,float pX,float pY, GameScene pScene,int playerIndex,float pRate, Const.BATTER_TYPE pType){
		mType=pType;
		mScene=pScene;
		mBarriers=new BarriersSprite(pX,pY,pRate,pBarrierRegion,pType);
		if(mType.mEnableMove){
			mBubble=new BaseAnimatedSprite(0,0,pRate,pBubbleRegion,false);
			mBubble.animate(bubbleTime, 2, 3, true);
			updateBubblePosition();
			pScene.getLayer(playerIndex).addEntity(mBubble);
		}
		// With pIsTouch false the sprite is marked removed, hidden and stopped, so the barrier
		// waits in the pool.
		mBarriers.setBarrierDisappear(false, false, false);
		if(mBubble!=null)mBubble.setVisible(false);
		pScene.getLayer(playerIndex).addEntity(mBarriers);
	}
	
	public void updateBubblePosition(){
		if(mBubble !=null ){
			// Centres the bubble over the barrier: a barrier at x 100 with width 80 and a 40-wide
			// bubble gives 100 + (80 - 40) / 2 = 120; the bubble's bottom overlaps the barrier's
			// top by ten scaled units.
			float bubblePX=this.mBarriers.getX()+(mBarriers.getWidth()-mBubble.getWidth())/2;
			float bubblePY=this.mBarriers.getY()-mBubble.getHeight()+CommonConst.RALE_SAMALL_VALUE*10;
			mBubble.setPosition( bubblePX, bubblePY);
		}
	}

	public void setBarriersDisappear(boolean pIsTouch,boolean pIsleft,boolean pIsUpBarriers) {
		if(!mBarriers.isRemove){
			if(pIsTouch){
				if(mBubble!=null){
					mBubble.setVisible(false);
				}
				// Cleared only on touch and set again on appear, telling callers whether the
				// barrier can still be hit.
				mEnableCollide=false;
				mBarriers.setBarrierDisappear(pIsTouch,pIsleft,pIsUpBarriers);
			}else{
					// Without a touch the barrier is recycled only after its top has passed the
					// bottom of the camera.
					if(mBarriers.getY()  > CommonConst.CAMERA_HEIGHT ){
						mBarriers.setBarrierDisappear(pIsTouch,pIsleft,false);
						if(mBubble !=null ){
							mBubble.setVisible(false);
						}
					}
			}
		}
	}
	
	public void setBarriersAppear(float pX,float pY){
		if(mBarriers.isRemove){
			mEnableCollide=true;
			// A knock turns the sprite by 60 degrees, so rotation is reset before reuse.
			mBarriers.setRotation(0);
			mBarriers.setBarrierAppear(pX,pY);
			if(mBubble!=null && !mBubble.isVisible()){
				mBubble.setVisible(true);
			}
			updateBubblePosition();
		}
	}

	public void setPowerSpeed(float pStoneSpeed) {
		mBarriers.setBarrierSpeedUp(pStoneSpeed);
	}

}
