/*
 * Builds one player's character from three sprites: the body (a TurtleSprite), a power sprite
 * handed to that body, and a small looping bubble indicator, all added to the scene layer for
 * playerIndex. updateBubblePosition keeps the body and indicator aligned. While a bubble is
 * carried, the body is centred on it and scaled with it. Otherwise the indicator's frames and
 * offset follow the body's mTurtleType. setCarriedBubble starts a capture animation and only
 * assigns mCarriedBubble when that animation ends. moveTurtle, moveByTouch and
 * setCarriedBubbleBreak each mark any carried bubble to disappear and drop the reference before
 * acting on the body.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Const.TRANSFORM_TYPE;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class RoleEntity {
	public BaseAnimatedSprite rolePowerSpr;
	public TurtleSprite roleSpr;
	public BaseAnimatedSprite mBubble;
	/**
	 * Null whenever no bubble is carried; it is set only inside the capture animation's end
	 * callback in setCarriedBubble.
	 */
	public BubbleEntity mCarriedBubble = null;
	/**
	 * Two 100 ms frame durations, matching the two-frame loops 0–1 and 2–3 used for the indicator.
	 */
	long[] bubbleTime = { 100, 100 };
	long[] disappearTime = { 100, 100, 100};
	public RoleEntity(TiledTextureRegion pRoleRegion,TiledTextureRegion pRolePowerRegion,
			TiledTextureRegion pBubbleRegion,float pX,float pY,final GameScene pScene,
			final int playerIndex,final float pRate,final TRANSFORM_TYPE pType)
	{
		// The power sprite is built at 1.5 times the role rate and passed into the TurtleSprite
		// constructor.
		rolePowerSpr = new BaseAnimatedSprite(pX,pY, 1.5f * pRate, pRolePowerRegion, false);
		roleSpr = new TurtleSprite(pX,pY, pRate,pRoleRegion, pType,rolePowerSpr);

		mBubble = new BaseAnimatedSprite(0, 0, pRate, pBubbleRegion, false);
		mBubble.animate(bubbleTime,0,1,true);
		
		// Centres the indicator under the body using unscaled sizes: a body 80 wide and an
		// indicator 40 wide give an x offset of (80 − 40) / 2 = 20.
		float bubblePX = roleSpr.getX() + (roleSpr.getWidth() - mBubble.getWidth()) / 2f;
		float bubblePY = roleSpr.getY() + roleSpr.getHeight();
		mBubble.setPosition(bubblePX,bubblePY);
		// The indicator stays hidden until updateBubblePosition decides the body's state warrants
		// it.
		mBubble.setVisible(false);
		// Entities added later to an AndEngine layer draw on top, so the indicator sits behind the
		// body and the power sprite is drawn over both.
		pScene.getLayer(playerIndex).addEntity(mBubble);
		pScene.getLayer(playerIndex).addEntity(roleSpr);
		pScene.getLayer(playerIndex).addEntity(rolePowerSpr);
		
	}
	public void updateBubblePosition()
	{
		// The carried branch needs both the entity and its sprite; otherwise the indicator is
		// placed by the body's mTurtleType.
		if (mCarriedBubble != null && mCarriedBubble.mBubbleSpr != null)
		{
			// Centres the body on the bubble with scaled sizes: a bubble at x 100 and 120 wide
			// with a body 60 wide gives 100 + (120 − 60) / 2 = 130.
			float px = mCarriedBubble.mBubbleSpr.getX() + (mCarriedBubble.mBubbleSpr.getWidthScaled() - roleSpr.getWidthScaled()) / 2f;
			float py = mCarriedBubble.mBubbleSpr.getY() + (mCarriedBubble.mBubbleSpr.getHeightScaled() - roleSpr.getHeightScaled()) / 2f;
			roleSpr.setPosition(px, py);
			roleSpr.setScale(mCarriedBubble.mBubbleSpr.getScaleX());
			// Holds frame 16 while riding; the check avoids calling stopAnimation again when that
			// frame is already shown.
			if(roleSpr.getCurrentTileIndex()!=16)
			{
				roleSpr.stopAnimation(16);
			}
			
			
			// Default x from unscaled widths; the negative-weight branch replaces it with a scaled
			// version.
			float bubblePX = mCarriedBubble.mBubbleSpr.getX() + (mCarriedBubble.mBubbleSpr.getWidth() - mBubble.getWidth()) / 2f;
			float bubblePY = 0;
			// The sign of mWeightSpeed picks the layout. Negative puts the indicator below the
			// bubble on frames 0–1, scaled with it. Positive puts it above on frames 2–3 at its
			// own scale. Zero hides it.
			if(mCarriedBubble.mType.mWeightSpeed<0)
			{
				// Restarting only when stopped or outside the wanted frame pair keeps the loop
				// from being reset on every call.
				if ((!mBubble.isAnimationRunning())||(mBubble.getCurrentTileIndex()!=0&&mBubble.getCurrentTileIndex()!=1)) {
					mBubble.animate(bubbleTime, 0, 1, true);
				}
				
				bubblePX = mCarriedBubble.mBubbleSpr.getX() + (mCarriedBubble.mBubbleSpr.getWidthScaled() - mBubble.getWidthScaled()) / 2f;
				bubblePY = mCarriedBubble.mBubbleSpr.getY() + mCarriedBubble.mBubbleSpr.getHeightScaled();
				mBubble.setPosition(bubblePX,bubblePY);
				mBubble.setScale(mCarriedBubble.mBubbleSpr.getScaleX());
				
				if(!mBubble.isVisible())
				{
					mBubble.setVisible(true);
				}
			}else if(mCarriedBubble.mType.mWeightSpeed>0)
			{
				// Places the indicator's bottom 10 × RALE_SAMALL_VALUE below the bubble's top, so
				// the two overlap slightly.
				bubblePY = mCarriedBubble.mBubbleSpr.getY() - mBubble.getHeight()+10*CommonConst.RALE_SAMALL_VALUE;
				if ((!mBubble.isAnimationRunning())||(mBubble.getCurrentTileIndex()!=2&&mBubble.getCurrentTileIndex()!=3)) {
					mBubble.animate(bubbleTime, 2, 3, true);
				}
				mBubble.setPosition(bubblePX,bubblePY);
				if(!mBubble.isVisible())
				{
					mBubble.setVisible(true);
				}
			}else{
				
				if(mBubble.isVisible())
				{
				    mBubble.setVisible(false);
				}
			}
			if(!mCarriedBubble.mBubbleSpr.isVisible())
			{
				mCarriedBubble.mBubbleSpr.setVisible(true);
			}
			
		}else{
			// Base position when not carried: centred on the body and raised 20 ×
			// RALE_SAMALL_VALUE from its bottom edge.
			float bubblePX = roleSpr.getX() + (roleSpr.getWidth() - mBubble.getWidth()) / 2f;
			float bubblePY = roleSpr.getY() + roleSpr.getHeight()-20*CommonConst.RALE_SAMALL_VALUE;
			// Any rotation is cleared in every state except TURTLE_JUMP.
			if(roleSpr.mTurtleType != TRANSFORM_TYPE.TURTLE_JUMP&&mBubble.getRotation()!=0)
			{
				mBubble.setRotation(0);
			}
			
			// TURTLES, TURLTE_DEAD and TURTLES_FALL all show frames 2–3 with the indicator's top
			// 45 × RALE_SAMALL_VALUE above the body's top. TURTLE_JUMP hides it. Types not listed
			// leave the indicator untouched.
			if(roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLES)
			{
				if(!mBubble.isVisible())
				{
					mBubble.setVisible(true);
				}
				if ((!mBubble.isAnimationRunning())||(mBubble.getCurrentTileIndex()!=2&&mBubble.getCurrentTileIndex()!=3)) {
					mBubble.animate(bubbleTime,2,3,true);
				}
				bubblePY = roleSpr.getY()-45*CommonConst.RALE_SAMALL_VALUE;
				mBubble.setPosition(bubblePX,bubblePY);
			}else if(roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLE_JUMP)
			{
				if(mBubble.isVisible())
				{
					mBubble.setVisible(false);
				}
					// While jumping, the indicator is still kept looping frames 0–1 and positioned
					// below the body, even though it is hidden.
					if((!mBubble.isAnimationRunning())||(mBubble.getCurrentTileIndex()!=0&&mBubble.getCurrentTileIndex()!=1)) {
						mBubble.animate(bubbleTime,0,1,true);
					}
				bubblePY = roleSpr.getY()+55*CommonConst.RALE_SAMALL_VALUE;
				mBubble.setPosition(bubblePX,bubblePY);
			}else if(roleSpr.mTurtleType == TRANSFORM_TYPE.TURLTE_DEAD)
			{
				if(!mBubble.isVisible())
				{
					mBubble.setVisible(true);
				}
				bubblePY = roleSpr.getY() - 45 * CommonConst.RALE_SAMALL_VALUE;
				if ((!mBubble.isAnimationRunning())||(mBubble.getCurrentTileIndex()!=2&&mBubble.getCurrentTileIndex()!=3)) {
					mBubble.animate(bubbleTime,2,3,true);
				}
				mBubble.setPosition(bubblePX,bubblePY);
				
			}else if(roleSpr.mTurtleType == TRANSFORM_TYPE.NINJA_TURTLES||roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLE_CENTS)
			{
				if(mBubble.isVisible())
				{
					mBubble.setVisible(false);
				}
			}else if(roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLES_FALL)
			{
				if (!mBubble.isVisible()) {
					mBubble.setVisible(true);
				}
				if ((!mBubble.isAnimationRunning())||(mBubble.getCurrentTileIndex()!=2&&mBubble.getCurrentTileIndex()!=3)) {
					mBubble.animate(bubbleTime,2,3,true);
				}
				bubblePY = roleSpr.getY() - 45 * CommonConst.RALE_SAMALL_VALUE;
				mBubble.setPosition(bubblePX,bubblePY);
			}
		}
		
	}
	/**
	 * Ignored if a bubble is already carried or the body is not in TURTLES or TURTLE_JUMP.
	 */
	public void setCarriedBubble(final BubbleEntity pCarriedBubble)
	{
		if(mCarriedBubble == null)
		{
			if(roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLES||roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLE_JUMP)
			{
				// Changing the type at once makes a second call during the capture animation fail
				// the type check, while mCarriedBubble is still null.
				roleSpr.mTurtleType = TRANSFORM_TYPE.TURLTE_START_BUBBLE;
				float x1 = pCarriedBubble.mBubbleSpr.getX() + pCarriedBubble.mBubbleSpr.getWidth()/2f;
				float y1 = pCarriedBubble.mBubbleSpr.getY() + pCarriedBubble.mBubbleSpr.getHeight()/2f;
				float x2 = roleSpr.getX() + roleSpr.getWidth()/2f;
				float y2 = roleSpr.getY() + roleSpr.getHeight()/2f;
				pCarriedBubble.mBubbleSpr.setCurrentTileIndex(1);
				// The centres of the bubble and the body feed Const.getAngle to set the bubble's
				// rotation for the capture frames.
				pCarriedBubble.mBubbleSpr.setRotation(Const.getAngle(x1, y1, x2, y2));
				// Vertical motion stops during capture.
				pCarriedBubble.mBubbleSpr.setVelocityY(0);
				// Plays frames 1 to 3 once at 100 ms each. disappearTime needs one entry per frame.
				pCarriedBubble.mBubbleSpr.animate(disappearTime,1,3,0,new AnimatedSprite.IAnimationListener() {
					
					@Override
					public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
						
						// Runs once frames 1–3 finish. The bubble is told it carries the turtle
						// and stored, then reset to frame 0 and no rotation. The body is switched
						// to its bubble state, centred on the bubble and shown.
						pCarriedBubble.setCarriedTurtle();
						mCarriedBubble = pCarriedBubble;
						mCarriedBubble.mBubbleSpr.setCurrentTileIndex(0);
						mCarriedBubble.mBubbleSpr.setRotation(0);
						
						roleSpr.setTurtleBubble();
						
						roleSpr.setPosition(mCarriedBubble.mBubbleSpr.getX() + (mCarriedBubble.mBubbleSpr.getWidthScaled() - roleSpr.getWidthScaled()) / 2f,
								mCarriedBubble.mBubbleSpr.getY() + (mCarriedBubble.mBubbleSpr.getHeightScaled() - roleSpr.getHeightScaled()) / 2f);
						
						roleSpr.setVisible(true);
					}
				});
				
			}
		}
	}
	public void moveTurtle(float pX,float pY)
	{	
		// The body centre is taken before any release and passed with the target point to
		// setTurtleJump.
		float rx = roleSpr.getX() + roleSpr.getWidth()/2f;
		float ry = roleSpr.getY() + roleSpr.getHeight()/2f;
		if(mCarriedBubble != null)
		{
			mCarriedBubble.setBubbleDisappear(true);
			mCarriedBubble = null;
			
		}
		roleSpr.setTurtleJump(pX,pY, rx, ry);
		
			
	}
	public void moveByTouch(float pX)
	{	
		if(mCarriedBubble != null)
		{
			mCarriedBubble.setBubbleDisappear(true);
			mCarriedBubble = null;
		}
		// Only x changes; y is kept from the body's current position.
		roleSpr.setPosition(pX , roleSpr.getY());	
		
	}
	public void setStoneSpeed(float pStoneSpeed)
	{		
	}
	public void setCarriedBubbleBreak(TRANSFORM_TYPE pType,boolean pIsUpBarriers)
	{
		
		if(mCarriedBubble != null)
		{
			// Releases the bubble first, then applies the barrier reaction chosen by
			// pIsUpBarriers.
			mCarriedBubble.setBubbleDisappear(true);
			mCarriedBubble = null;	
		}
		roleSpr.setTurtleBarrier(pIsUpBarriers);
		
	}
	public void setRolePower(TRANSFORM_TYPE pType)
	{
		roleSpr.setTurtlePower(pType);
	}
	
	public void checkIsTopHeight()
	{
		// A carried bubble whose sprite has been hidden is dropped here.
		if(mCarriedBubble != null&&!mCarriedBubble.mBubbleSpr.isVisible())
		{
			mCarriedBubble = null;
		}
		// Smaller y is higher on screen, so isTopPosition is true exactly when the body is above
		// powerPY.
		if(roleSpr.getY()<roleSpr.powerPY)
		{
			 roleSpr.isTopPosition = true;
			 if(mCarriedBubble != null)
			 {
				 
			 }
			
		}else if(roleSpr.getY()>=roleSpr.powerPY)
		{
			roleSpr.isTopPosition = false;
			if(mCarriedBubble != null)
			{
				
			}
		}
	}


}
