/*
 * Wraps one BubbleSprite that starts hidden on tile 0 in the player's layer, optionally parked as
 * removed at once, and forwards appear, carry and speed calls to it while keeping mType in step.
 * setBubbleDisappear pops the bubble at once on touch, otherwise only after it has left the screen
 * in its direction of travel.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BubbleEntity {
	
	public BubbleSprite mBubbleSpr;
	public Const.BUBBLE_TYPE mType;
	
	public BubbleEntity(TiledTextureRegion pBubbleRegion,float pX,float pY,GameScene pScene,int playerIndex,float pRate,Const.BUBBLE_TYPE pType,boolean pIsDisappear){
		mType=pType;
		mBubbleSpr=new BubbleSprite( pX, pY,pRate,pBubbleRegion,pType);
		mBubbleSpr.setCurrentTileIndex(0);
		mBubbleSpr.setVisible(false);
		pScene.getLayer(playerIndex).addEntity(mBubbleSpr);
		if(pIsDisappear)mBubbleSpr.setBubbleDisappearNew();
	}

	public void setBubbleDisappear(boolean pIsTouch) {
		if(mBubbleSpr.isRemove)return;
		if(pIsTouch){
			mBubbleSpr.setBubbleDisappear();
		}else{
			// rising bubbles leave at the top, sinking ones at the bottom
			boolean pMoveValue = mBubbleSpr.getVelocityY() > 0? false:true;
			// A rising bubble 40 high at y = -46 gives -46 + 40 + 5 = -1, which is at most 0, so
			// it pops; the 5-unit margin keeps it from vanishing while still partly visible.
			if (((pMoveValue)&&((mBubbleSpr.getY()+mBubbleSpr.getHeight() + 5 ) <= 0 ))
					||((!pMoveValue)&&(mBubbleSpr.getY() > CommonConst.CAMERA_HEIGHT + 5))) {
				mBubbleSpr.setBubbleDisappear();
			}
		}
	}

	public void setBubbleAppear(Const.BUBBLE_TYPE pType,float pX,float pY,boolean pIsTop){
		mType=pType;
		// Stopping the animation and clearing modifiers first keeps an unfinished pop, whose end
		// hides the sprite, or an old fly-in path from acting on the revived bubble.
		mBubbleSpr.stopAnimation();
		mBubbleSpr.clearShapeModifiers();
		mBubbleSpr.setBubbleAppear(pX, pY,pType,pIsTop);
	}
	
	public void setBubbleAppearNew(Const.BUBBLE_TYPE pType,float pX,float pY){
		mType=pType;
		// Runs whatever the removed state is and always flies the bubble in to the sprite's
		// powerPY line.
		mBubbleSpr.setBubbleAppearNew(pX, pY,pType);
	}
	
	public void setCarriedTurtle(){
		this.mBubbleSpr.setCarriedTurtle();
	}

	public  void setPowerSpeed(boolean pIsPower, boolean pIsTop,
			boolean pIsJumpTop,float pExtendValue) {
		mBubbleSpr.setPowerSpeed(pIsPower,pIsTop,pIsJumpTop,pExtendValue);
	}
	
}
