/*
 * Animated bubble whose vertical velocity is recomputed every frame from its type, the flags set
 * by setPowerSpeed and setCarriedTurtle, and extendValue. isSpeedUp gates that recomputation: it
 * is off while the bubble flies in along startPic's curved path and after removal, and turned on
 * when the path ends or the bubble is placed directly. Bubbles are pooled: setBubbleDisappear
 * plays a pop and then hides the sprite, setBubbleDisappearNew hides it at once, and the appear
 * methods reset size, tile and rotation before reuse.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.res.Const;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

public class BubbleSprite  extends BaseAnimatedSprite {
	
	/**
	 * Unscaled size captured in the constructor; setBubbleSize multiplies these, so resizing never
	 * compounds.
	 */
	public float bubbleWidth=0;
	public float bubbleHeight=0;
	public boolean isCarriedTurtle=false;
	public Const.BUBBLE_TYPE mBubbleType=Const.BUBBLE_TYPE.MIDDLE;
	public boolean isRemove=false;
	public float rateValue=1;
	public float tempSpeedValue=1;
	public float powerPY=0;
	public boolean isSpeedUp=false;
	public boolean isEnableStart=false;
	
	public float  targetVelocity=0;
	public boolean isOnTop=false;
	
	long[] disappearTime = {120, 120, 120, 120 };
	
	public boolean isPower=false;
	public boolean isTop=false;
	public boolean isJumpTop=false;
	public  float extendValue=0;
	
	public BubbleSprite(float px, float py,float praleValue,TiledTextureRegion textureRegion,Const.BUBBLE_TYPE pBubbleType) {
		super(px, py,praleValue,textureRegion,false);
		
		bubbleWidth=this.getWidth();
		bubbleHeight=this.getHeight();
		mBubbleType=pBubbleType;
		rateValue=praleValue;
		
			this.setCurrentTileIndex(0);
			setBubbleSize(mBubbleType);
			setBubbleInfo(mBubbleType,false);
			// powerPY is 388 scaled units, the line a carried bubble is held at and the target of
			// setBubbleAppearNew.
			powerPY=CommonConst.RALE_SAMALL_VALUE*400-CommonConst.RALE_SAMALL_VALUE*12;
	}
	
	public void setBubbleSize(Const.BUBBLE_TYPE pBubbleType){
		float widthRate=1.0f,heightRate=1.0f;
		switch (pBubbleType) {
		case SMALLER:
		{
			widthRate=0.7f;
			heightRate=0.7f;
			break;
		}
		case SMALL:
		{
			widthRate=0.8f;
			heightRate=0.8f;
			break;
		}
		case MIDDLE:
		{
			widthRate=1.0f;
			heightRate=1.0f;
			break;
		}
		case LARGE:
		{
			widthRate=1.2f;
			heightRate=1.2f;
			break;
		}
		case GREATLY:
		{
			widthRate=1.3f;
			heightRate=1.3f;
			break;
		}
		default:
			break;
		}
		// A 50-wide bubble set LARGE becomes 60 wide, and a later SMALL gives 40, not 48.
		this.setWidth(bubbleWidth*widthRate);
		this.setHeight(bubbleHeight*heightRate);
		
		targetVelocity=Const.getRelativeVelocity(this.extendValue, pBubbleType.mWeightSpeed*rateValue);
	}
	
	public void setBubbleInfo(Const.BUBBLE_TYPE pBubbleType,boolean pIsPower) {
			// Does nothing until isSpeedUp is set, so a fly-in path or a pop is not overridden;
			// the branch below follows the isPower field, and every speed other than the top hold
			// is derived through Const.getRelativeVelocity with extendValue.
			if(!this.isSpeedUp )return;
			
			if(isPower){
				float speed = pBubbleType.mBareSpeed * rateValue * tempSpeedValue;
				this.setVelocityY(Const.getRelativeVelocity(this.extendValue,
						speed));
			}else{
				float speedY=0; 
				if(isTop){
					if(isCarriedTurtle){
						// On first reaching the top with a negative weight speed, the carrying
						// bubble snaps to powerPY once; later frames with a negative weight speed
						// leave speedY at 0, so it stays there.
						if( mBubbleType.mWeightSpeed < 0  &&  !isOnTop){
							// hold the carrying bubble at the top line
							isOnTop=true;
							speedY=0;
							this.setPosition(this.getX(),this.powerPY);
						}else{
							if( mBubbleType.mWeightSpeed >= 0 ){
								speedY=Const.getRelativeVelocity(this.extendValue, mBubbleType.mWeightSpeed* tempSpeedValue * rateValue);
							}
						}
					}else{
						speedY=Const.getRelativeVelocity(this.extendValue, mBubbleType.mBareSpeed* tempSpeedValue * rateValue);
					}
				}else{
					if(isCarriedTurtle){
							speedY=Const.getRelativeVelocity(this.extendValue, mBubbleType.mWeightSpeed* tempSpeedValue * rateValue);
					}else{
						speedY=Const.getRelativeVelocity(this.extendValue, mBubbleType.mBareSpeed* tempSpeedValue * rateValue);
					}
				}
				this.setVelocityY(speedY);
			}
	}
	
	public void setBubbleDisappear() {
		// Flags are reset so a reused bubble starts uncarried and off the top; isRemove makes
		// onManagedUpdate hold it still while the pop plays.
		isRemove=true;
		isCarriedTurtle=false;
		isSpeedUp=false;
		isTop=false;
		isOnTop=false;
		this.setVelocityX(0);
		this.setVelocityY(0);
		// Tiles 4 to 7 at 120 ms each play once, about 480 ms, before the sprite is hidden.
		this.animate(disappearTime,4,7,0, new AnimatedSprite.IAnimationListener() {
			@Override
			  public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				setVisible(false);
			  }
		 });
		
	}
	
	public void setBubbleDisappearNew() {
		isRemove=true;
		isCarriedTurtle=false;
		isSpeedUp=false;
		this.setVelocityX(0);
		this.setVelocityY(0);
		this.setVisible(false);
	}
	
	public void setBubbleAppear(float pX,float pY,Const.BUBBLE_TYPE pBubbleType,boolean pIsStarted){
		// Only a removed bubble is revived; with pIsStarted false it is placed directly and moves
		// at once, otherwise it flies in through startPic to a raised, random target.
		if(!isRemove)return;
		isRemove=false;
		this.setRotation(0);
		mBubbleType=pBubbleType;
		this.setCurrentTileIndex(0);
		setBubbleSize(mBubbleType);
		
		if(!pIsStarted){
			this.setPosition(pX, pY);
			isSpeedUp=true;
			setBubbleInfo(mBubbleType,isPower);
			this.setVisible(true);
		}else{
			 startPic(pX, pY,false);
		}
	}
	
	public void setBubbleAppearNew(float pX,float pY,Const.BUBBLE_TYPE pBubbleType){
		mBubbleType=pBubbleType;
		this.setRotation(0);
		isTop=false;
		isOnTop=false;
		this.setCurrentTileIndex(0);
		isRemove=false;
		setBubbleSize(mBubbleType);
		// isTop and isOnTop are cleared so the hold at the top can trigger again for the new
		// bubble.
		startPic(pX,powerPY,true);
	}
	
	public void setCarriedTurtle(){
		// Ignored while removed; once set it lasts until a disappear call clears it.
		if(isCarriedTurtle|| isRemove)return;
		isCarriedTurtle=true;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// A removed bubble is held still; otherwise velocity is recomputed before the base update
		// moves the sprite.
		if(isRemove ){
			setVelocityX(0);
			setVelocityY(0);
		}
		else setBubbleInfo(this.mBubbleType,isPower);
		super.onManagedUpdate(pSecondsElapsed);
	}

	public  void setPowerSpeed(boolean pIsPower, boolean pIsTop,
			boolean pIsJumpTop,float pExtendValue) {
		// Stores the state that every later frame's setBubbleInfo reads, then applies it at once.
		isPower = pIsPower;
		isTop = pIsTop;
		isJumpTop = pIsJumpTop;
		extendValue=pExtendValue;
		setBubbleInfo(mBubbleType,isPower);
	}
	
	public void setIsTop(boolean pIsTop){
		isTop=pIsTop;
	}

	public void startPic(float pX, float pY, boolean pIsStartBubble) {
		
		// The path starts at Const.startPX and Const.startPY scaled; a new bubble takes 3.2 + 3.8
		// s, a revived one 2.5 + 4.5 s and ends 135.5 to 500 scaled units above pY.
		float fromX=Const.startPX*CommonConst.RALE_SAMALL_VALUE,fromY=Const.startPY*CommonConst.RALE_SAMALL_VALUE,toX=pX,toY=pY;
		float duration=3.2f,duration2=3.8f;
		if(!pIsStartBubble){
			duration=2.5f;duration2=4.5f;
			toY-=MathUtils.random(135.5f*CommonConst.RALE_SAMALL_VALUE, 500*CommonConst.RALE_SAMALL_VALUE);
		}
		// curved path through a randomly offset midpoint
		float middleX = (toX + fromX) / 2;
		float middleY = (fromY + toY) / 2
				+ MathUtils.random(5, 15) * CommonConst.RALE_SAMALL_VALUE;
		// The midpoint is pushed 13 to 22 units further in the direction of travel, so the path
		// bows: from x 200 to 100 the middle moves from 150 to between 128 and 137.
		if (fromX > toX) middleX -= MathUtils.random(13,22)* CommonConst.RALE_SAMALL_VALUE;
		 else middleX += MathUtils.random(13,22)* CommonConst.RALE_SAMALL_VALUE;

		// Velocity is cleared and isSpeedUp turned off so per-frame updates do not fight the
		// modifiers; when they finish, speed is turned on and applied.
		isSpeedUp=false;
		setVelocityX(0);
		setVelocityY(0);
		this.setVisible(true);
		
		// The scale grows from 0.2 to 1 over the total time minus 1.2 s, 5.8 s in both cases, so
		// the bubble is full size before it arrives.
		this.addShapeModifier(new ParallelShapeModifier(
				new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							IModifier<IShape> pModifier, IShape pItem) {
						isEnableStart = true;
						isSpeedUp=true;
						setBubbleInfo(mBubbleType,isPower);
					}
				},
				new SequenceShapeModifier(new MoveModifier(duration, fromX,
						middleX, fromY, middleY), new MoveModifier(duration2,
						middleX, toX, middleY, toY)), new ScaleModifier(
						duration+duration2-1.2f, 0.2f, 1f)));
	}

	public void setCollidesBubbleSpeed(boolean pIsTop) {
		// Pushes at 2.5 times the bare speed, toward the top when pIsTop is set: mBareSpeed 40 at
		// rate 1 gives -100.
		if(pIsTop)this.setVelocityY(mBubbleType.mBareSpeed* tempSpeedValue * rateValue*(-1)*2.5f);
		else this.setVelocityY(mBubbleType.mBareSpeed* tempSpeedValue * rateValue*2.5f);
	}
}
