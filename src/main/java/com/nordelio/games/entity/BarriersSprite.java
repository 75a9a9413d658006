/*
 * A barrier sprite that moves by velocity and is pooled through two flags: isRemove marks it
 * hidden and idle, isTouch marks it knocked away. setBarrierAppear only revives a removed barrier
 * and sends it down at its base speed, setBarrierSpeedUp re-derives that speed against a stone
 * speed while it is neither removed nor touched, and setBarrierDisappear either knocks it away or
 * parks it.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.res.Const;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationByModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class BarriersSprite extends BaseSprite {

		public boolean isRemove=false;
		public float rateValue=1;
		public float tempSpeedValue=2;
		/**
		 * Fall speed after a knock, scaled by rateValue: 260 at rate 1.
		 */
		public float speedUpRate=260;
		
		public static float rateBarrier=1;
		
		public boolean isTouch=false;
		public Const.BATTER_TYPE batterType;
		
		public BarriersSprite(float px, float py,float praleValue,TextureRegion textureRegion,Const.BATTER_TYPE pType) {
			super(px, py,praleValue,textureRegion,false);
			
			this.batterType=pType;
			// The width and height are scaled once by the factor Const.getBarrierRate gives for
			// the type.
			float rateBarrier = Const.getBarrierRate(batterType);
			this.setWidth(this.getWidth()*rateBarrier);
			this.setHeight(this.getHeight()*rateBarrier);
			
			rateValue=praleValue;
			this.setVelocityX(0);
		}

		public void setBarrierDisappear(boolean pIsTouch,boolean pIsleft,boolean pIsUpBarriers) {
			if(isRemove)return;
			
			if(pIsTouch){
				isTouch=true;
				final float fromPX=this.getX();
				final float fromPY=this.getY();
				// By default the knock moves the barrier 60 scaled units left and 46 up over 0.25
				// s while turning it -60 degrees; pIsleft mirrors it to the right with +60.
				float toPX=fromPX-CommonConst.RALE_SAMALL_VALUE*60;
				float toPY=fromPY-CommonConst.RALE_SAMALL_VALUE*46;
				float duration=0.25f;
				float rotationValue = -60f;
				if(pIsleft){
					toPX=fromPX+CommonConst.RALE_SAMALL_VALUE*60;
					rotationValue = 60f;
				}
				
				// Vertical velocity is cleared so the knock starts from rest; up barriers skip the
				// animation and fall at speedUpRate * rateValue at once, and because isTouch stays
				// set, setBarrierSpeedUp leaves that speed alone.
				setVelocityY(0);
				if(pIsUpBarriers){
					setVelocityY(speedUpRate* rateValue);
				}else{
					// knock the barrier aside, then let it fall
					this.addShapeModifier(new ParallelShapeModifier(
								new IShapeModifier.IShapeModifierListener() {
									  @Override
									  public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
										  setVelocityY(speedUpRate* rateValue);
									  }
								  }, 
								new MoveModifier(duration,fromPX,toPX,fromPY,toPY),
								new RotationByModifier(duration,rotationValue)));
				}
			}else{
				// Without a touch the barrier is parked: hidden, stopped and flagged so
				// setBarrierAppear can reuse it.
				isRemove=true;
				isTouch=false;
				this.setVisible(false);
				this.setVelocityX(0);
				this.setVelocityY(0);
			}
		}
		
		public void setBarrierAppear(float pX,float pY){
			if(!isRemove)return;

			isRemove=false;
			isTouch=false;
			this.setPosition(pX,pY);
			this.setVelocityX(0);
			// Base speed: a type whose mSpeed is 50 falls at 50 * 2 * 1 = 100 at rate 1.
			this.setVelocityY(batterType.mSpeed*tempSpeedValue* rateValue);
			this.setVisible(true);
		}
		
		public void setBarrierSpeedUp(float pStoneSpeed){
			if(isRemove||isTouch)return;
			// Combines the stone speed with the same base speed used in setBarrierAppear through
			// Const.getRelativeVelocity.
			this.setVelocityY(Const.getRelativeVelocity(pStoneSpeed, batterType.mSpeed*tempSpeedValue* rateValue));
		}
}
