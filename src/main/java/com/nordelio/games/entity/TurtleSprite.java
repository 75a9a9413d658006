/*
 * Drives the player turtle as a state machine over Const.TRANSFORM_TYPE. Setters such as
 * setTurtleJump, setTurtleBubble, setTurtleBarrier and setTurtlePower store the next state in
 * mTurtleType and pass it to changeTurtleType. That method applies frames, scale, visibility and
 * collision once per distinct target. onManagedUpdate then runs each frame: it clamps x to the
 * play area, counts power and jump states down in whole seconds, pins the sprite at the top band
 * and sets velocities before the base update applies them. A separate powerRole sprite follows the
 * turtle's position and is shown in its place while a power state plays.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.res.Const;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;

/**
 * 龟本身实体类
 * @Package com.nordelio.games.entity
 */
public class TurtleSprite extends BaseAnimatedSprite {
	/**
	 * The constructor passes praleValue times this factor to the base class instead of the raw
	 * praleValue, so 1.0 becomes 0.85.
	 */
	public static float turtleRate = 0.85f;
	
	//是否是无敌状态
	public boolean isPower = false;
	//是否是无敌状态,来替掉power状态
	public boolean invincible = false;
	
	/**
	 * Holds the wall-clock millis of the last power tick; onManagedUpdate compares it with
	 * System.currentTimeMillis() to count updateTime down once per second.
	 */
	public long startPowerTime = 0;
	/**
	 * Set when a power animation ends; the next onManagedUpdate consumes it to restart the
	 * 10-second countdown.
	 */
	public boolean isFirstClear = false;
	
	public float acceleration = 1.8f;
	/**
	 * Holds the remaining power seconds. It is reset to 10 at power start and drops by one each
	 * time more than 1000 ms have passed; reaching 0 ends the power state.
	 */
	public long updateTime = 0; // 时间
	public float speedRate = 1.0f;
	/**
	 * Keeps the raw praleValue, which setTurtleSpeed multiplies into the jump speed.
	 */
	public float mRate = 1.0f;
	
	//角色最大的速度
	public float maxSpeed = 45;

    /**
     * True when the last jump was aimed upward, with the touch above the role; only then can a
     * jump be pinned at the top band.
     */
    public boolean isTouchTop = false;
    /**
     * True when the resulting horizontal velocity is zero or rightward, whether after a jump or
     * after a wall bounce.
     */
    public boolean isTouchLeft = false;
    //加速度x
    public float accelerationX = 1.25f;
    //加速度y
    public float accelerationY = 3.75f;
    //是否已经到达了最高位置
    public boolean isTopPosition = false;
    //是否在最高位置
    public boolean isIntop = false;
    /**
     * Holds the y of the top band, 400 times praleValue; the sprite is pinned at this value plus
     * the scaled powerPositionPY.
     */
    public float powerPY = 0;

    //无敌时在角色上面的标志
    public float powerPositionPY = 25;

    //是否需要下一次的无敌状态
    public boolean isPowerFinish = false;
    //是否可以碰撞
    public boolean isCollide = true;
    
    //返回到最高位置是的速度
    public float targetVelocity = 0;
    //是否需要改变角度
    public boolean isDraw = false;
    //眩晕时旋转的次数
    public int dizzyTimes = 0;
    //眩晕时旋转的时间
    public long fallTimes = 50;
    
	
	//无敌状态turtle和美眉的动画时间
	long[] powerTime = {20,20};
	//障碍状态turtle和美眉的动画时间
	long[] barrierTime = {300,300};
	//起跳状态动画时间
    long[] jumpTime = {150,150};
    //眩晕状态动画时间
    long[] fallTime = {75,75,75};
	//turtle动画类型
	public Const.TRANSFORM_TYPE mTurtleType ;
	/**
	 * This sprite is shown instead of the turtle during a power state; it is hidden at
	 * construction and moved to the turtle's position on every update.
	 */
	public BaseAnimatedSprite powerRole;
	//需要变的角色类型
	public Const.TRANSFORM_TYPE targetType = null;
	/**
	 * Frame durations in ms for the power role's looping animation in playPower.
	 */
	long [] powerTimes = {50,50,50};
	/**
	 * When true, onManagedUpdate skips all state logic, and a finished hit animation does not lead
	 * into the dizzy state.
	 */
	public boolean isDead = false;
	//无敌状态的当前速度
    public float powerSpeed = 0;
    //可变的左
    public float leftPositionMin = 23;
    //可变的右
     public float rightPositionMax = 457;
     //跳跃时的动画时间
     long [] playJumpTime = new long[]{350,180,100};
     //跳跃状态剩余的秒数
     public long jumpSecond = 0;
     //角色是否是第一次跳动
     boolean isJumpClear = false;
     //当前舞台的速度
     float stoneSpeed = 1.0f;
	/**
	 * turtle实体类的构造函数
	 * @param px 角色的x坐标
	 * @param py	角色的Y坐标
	 * @param praleValue 角色的数值
	 * @param pTiledTextureRegion 图片的对象
	 * @param pType 角色类型
	 * @param pPowerRole  美眉的角色对象
	 */
	public TurtleSprite(float px, float py, float praleValue,
			TiledTextureRegion pTiledTextureRegion,
			Const.TRANSFORM_TYPE pType,BaseAnimatedSprite pPowerRole) {
		super(px, py, praleValue*turtleRate , pTiledTextureRegion, false);
		// Rebuilt here from fallTimes so the dizzy frames use its value: three frames of 50 ms
		// each.
		fallTime = new long[]{fallTimes,fallTimes,fallTimes};
		// Loop count for the dizzy animation: (100/50)*3 = 6.
		dizzyTimes =  (int) ((100f/fallTimes)*3);
	    mTurtleType = pType;
		mRate = praleValue;
		// The power role starts hidden; only playPower shows it.
		powerRole = pPowerRole;
		if(powerRole.isVisible()){
			powerRole.setVisible(false);
		}
        // targetType is still null here, so this first call always applies the type.
        changeTurtleType(mTurtleType);  
		// Example: praleValue 1.0 puts the top band at y = 400.
		powerPY = 400f*praleValue;
	}
	
	
	/**
	 * 改变当前角色的状态
	 * @param pType 角色要变成的类型	
	 */
	public void changeTurtleType(Const.TRANSFORM_TYPE pType){
		//当前的跟需要变成的不相等时才变
		if(targetType != pType){
			// This method compares and updates targetType, not mTurtleType, so callers set
			// mTurtleType themselves first. Calling again with the same type does nothing, which
			// keeps a running animation from restarting.
			targetType = pType;
			// Any state other than a jump drops the stored top-pinned heading and levels the
			// sprite, since only jumps are drawn rotated.
			if(targetType != Const.TRANSFORM_TYPE.TURTLE_JUMP){
				isDraw = false;
			}
			if(targetType != Const.TRANSFORM_TYPE.TURTLE_JUMP && getRotation() != 0){
				setRotation(0.0f);
			}
			// Outside the two power types, the turtle itself is shown and can collide, and the
			// power role is hidden; the power types defer these changes to their animation
			// listeners.
			if(!( (targetType == Const.TRANSFORM_TYPE.NINJA_TURTLES) || (targetType == Const.TRANSFORM_TYPE.TURTLE_CENTS))){
				isCollide = true;
				if(!isVisible()){
					setVisible(true);
				}
				if(powerRole.isVisible()){
					powerRole.setVisible(false);
				}
			}
			//根据不同的状态进行相应的恢复
			switch (pType) {
				case TURTLES:
					stopAnimation();
					isPower = false;
					invincible = false;
					isFirstClear = false;
					// Frame 4 is the still pose for the normal state.
					setCurrentTileIndex(4);
					
				break;
				case NINJA_TURTLES:	
					// Collision stays off while the transform frames 8 to 9 play, and the listener
					// turns it back on when they end.
					isCollide = false;
					stopAnimation(8);
					animate(powerTime,8,9, 0,new AnimatedSprite.IAnimationListener() {
	
		                @Override
		                public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
		                	// Power starts only here, after the transform frames; onManagedUpdate
		                	// sees isFirstClear and begins the 10-second countdown.
		                	isPower = true;
		                	isCollide = true;
		                	 invincible = false;
		                	isFirstClear = true;
		                	startPowerTime = System.currentTimeMillis();
		                	playPower(Const.TRANSFORM_TYPE.NINJA_TURTLES);
		                	
		                }
		            });
			
				break;
				case TURTLE_CENTS:
					isCollide = false;
					stopAnimation(12);
					animate(powerTime,12,13, 0,new AnimatedSprite.IAnimationListener() {
	
		                @Override
		                public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
		                	isPower = true;
		                	// Unlike the ninja form, this form sets invincible, and
		                	// setTurtleBarrier ignores hits while in it.
		                	invincible = true;
		                	isCollide = true;
		                	isFirstClear = true;
		                	startPowerTime = System.currentTimeMillis();
		                	playPower(Const.TRANSFORM_TYPE.TURTLE_CENTS);
		                }
		            });
				
				break;
				case TURTLE_BATTER:
					isPower = false;
					invincible = false;
					isFirstClear = false;
					// The hit stops all motion before frames 18 to 19 play.
					super.setVelocityX(0.0f);
					super.setVelocityY(0.0f);
					animate(barrierTime,18,19, 0,new AnimatedSprite.IAnimationListener() {
	
		                @Override
		                public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
		                	//被拍状态play完后,如果不死亡,就进入眩晕状态
		                	if(!isDead){
		                		// mTurtleType is assigned before the call so that the per-frame
		                		// logic and the new target agree; the chain runs hit, then dizzy,
		                		// then normal.
		                		mTurtleType = Const.TRANSFORM_TYPE.TURTLES_FALL;
		                        changeTurtleType(mTurtleType);
		                	}
		                }
		            });
				break;
				case TURTLE_JUMP:
					isPower = false;
					invincible = false;
					isFirstClear = false;
					// Frames 0 to 1 are the take-off; the listener then loops frames 1 to 3
					// through playJump.
					animate(jumpTime,0,1, 0,new AnimatedSprite.IAnimationListener() {
	
		                @Override
		                public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
		                	playJump();
		                }
		            });
				break; 
				
				case TURLTE_BUBBLE:	
					stopAnimation();
					isPower = false;
					invincible = false;
					isFirstClear = false;
					// Frame 16 is the bubble pose, held still.
					setCurrentTileIndex(16);
					
				break;
				case TURTLES_FALL:
					// Frames 5 to 7 play with dizzyTimes as the loop count (6 by default) before
					// the listener returns the turtle to the normal state.
					animate(fallTime,5,7, dizzyTimes,new AnimatedSprite.IAnimationListener() {
		
			                @Override
			                public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
			                	//当前状态play完后,变回普通状态
			                	mTurtleType = Const.TRANSFORM_TYPE.TURTLES;
			                    changeTurtleType(mTurtleType);
			                  
			                }
			            });
					
					break;
				default:break;
				}
				//根据不同的状态进行相应的rang的设置
				if ((targetType == Const.TRANSFORM_TYPE.NINJA_TURTLES) || (targetType == Const.TRANSFORM_TYPE.TURTLE_CENTS)) {
					setScale(2.0f);
				}else{
					
					setScale(1.0f);
				}		
		} 
	}
	
	/**
	 * 龟起跳状态
	 */
	public void setTurtleJump(float pX,float pY,float pRolePX,float pRolePY){
		// Ignored while either power form runs, so a jump cannot cut a power state short.
		if((mTurtleType != Const.TRANSFORM_TYPE.TURTLE_CENTS) && (mTurtleType != Const.TRANSFORM_TYPE.NINJA_TURTLES)){
			mTurtleType = Const.TRANSFORM_TYPE.TURTLE_JUMP;
			// Makes invalidJump reset its 5-second countdown on the next update.
			isJumpClear = true;
			// Velocity and rotation are set before the type change. If the turtle is already
			// jumping, changeTurtleType does nothing, but the new speed and countdown still apply.
			setTurtleSpeed(pX, pY, pRolePX, pRolePY);
	    	changeTurtleType(mTurtleType);
		}
	}
	/**
	 * 皮钩在起始状态时可套泡泡状态
	 */
	public void setTurtleBubble(){
		// Only a jumping, normal or start-bubble turtle can be bubbled.
		if((mTurtleType == Const.TRANSFORM_TYPE.TURTLE_JUMP) || (mTurtleType == Const.TRANSFORM_TYPE.TURTLES) || (mTurtleType == Const.TRANSFORM_TYPE.TURLTE_START_BUBBLE)){
			mTurtleType = Const.TRANSFORM_TYPE.TURLTE_BUBBLE;
         	changeTurtleType(mTurtleType);
		}
	}
	
	/**
	 * 普通老龟和皮钩障碍状态的设置
	 */
	public void setTurtleBarrier(boolean pIsUpBarriers){
		//如果当前不是无敌状态,就改变相应的状态
		if(mTurtleType != Const.TRANSFORM_TYPE.TURTLE_CENTS){
			if(pIsUpBarriers){
				//头顶状态变为皮钩
				mTurtleType = Const.TRANSFORM_TYPE.TURTLES;
			}else{
				//身上状态变为老龟被板砖拍状态
				mTurtleType = Const.TRANSFORM_TYPE.TURTLE_BATTER;
			}
			// The ninja form is not excluded by the check above, so a hit ends it here.
			changeTurtleType(mTurtleType);
		}
	}
	/**
	 * 设置能力状态的设置
	 */
    public void setTurtlePower(Const.TRANSFORM_TYPE pType){
    	//如果当前是无敌状态,就不往下移动,否则,
    	if((pType == Const.TRANSFORM_TYPE.TURTLE_CENTS) || (pType == Const.TRANSFORM_TYPE.NINJA_TURTLES)){
    		// Records the state and starts the transform; isPower becomes true only after the
    		// transform frames end.
    		mTurtleType = pType;
    		changeTurtleType(mTurtleType);
    		// targetVelocity holds the climb speed so that setAngle still has it when the vertical
    		// velocity is zeroed.
    		targetVelocity = Const.getRelativeVelocity(stoneSpeed, Const.SPEED_POWER*CommonConst.RALE_SAMALL_VALUE);
    		// If y plus one step of that velocity is at most powerPY, the sprite snaps to the band
    		// at once; otherwise it keeps moving at that speed. Example: with powerPY 400, y 420
    		// and a velocity of -30, 390 <= 400, so it snaps.
    		if((getY() + Const.getRelativeVelocity(stoneSpeed, Const.SPEED_POWER*CommonConst.RALE_SAMALL_VALUE) <= powerPY)){
    			this.setVelocityY(0);
    			isTopPosition = true;
    			isIntop = true;
    			//position的改变
    			setPosition(getX(), powerPY + powerPositionPY*CommonConst.RALE_SAMALL_VALUE);
    		}else{
    			setVelocityY(Const.getRelativeVelocity(stoneSpeed, Const.SPEED_POWER*CommonConst.RALE_SAMALL_VALUE));
    			targetVelocity = this.getVelocityY();
    		}
    	
    	// Horizontal motion stops whenever a power form is applied.
    	setVelocityX(0);
    	
      }
    	
    }
 
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
    	
    	// Clamping runs first, even when dead, and also moves the power role.
    	setTurtlePosition();
    	if(!isDead){
    		//无敌状态
    		if(isPower){
    			// On the first frame after a power animation ends, the countdown is set to 10
    			// one-second ticks.
    			if(isFirstClear){
    				updateTime = 10;
        		    startPowerTime = System.currentTimeMillis();
        		    isFirstClear = false;
    			}
    			if(updateTime > 0){
        		      
    				// A tick is counted only once more than 1000 ms have passed, so each tick
    				// lasts at least a second and the power lasts about ten seconds.
    				if((System.currentTimeMillis() - startPowerTime > 1000)){
    					
    					  startPowerTime = System.currentTimeMillis();
    					  updateTime -= 1;
    				}
    		   	}
      			//当时间为零的时候,取消无敌状态
    			if(updateTime <= 0){
    				isPower = false;
    				invincible = false;
    				isFirstClear = false;
    				isPowerFinish = true;
    				mTurtleType = Const.TRANSFORM_TYPE.TURTLES;
    				changeTurtleType(mTurtleType);
    			}
    			//到达无敌状态时,距上的高度的限制
    			if(isTopPosition){
    				isIntop = true;
    				this.setVelocityY(0);
    				this.setVelocityX(0);
    				//position的改变
    				setPosition(getX(), powerPY + powerPositionPY*CommonConst.RALE_SAMALL_VALUE);
    			}
    			//当速度跟0不相等时,就为否
    			if(getVelocityY() != 0){
    			
    				isIntop = false;
    			}
    			
    		}else if((mTurtleType == Const.TRANSFORM_TYPE.TURTLES) || (mTurtleType == Const.TRANSFORM_TYPE.TURTLE_BATTER)
    				|| (mTurtleType == Const.TRANSFORM_TYPE.TURTLES_FALL)){
    			//普通状态下角色向下移动
    			if(getVelocityY() < 0){
    				this.setVelocityY(0);
    			}
    			// Normal, hit and dizzy states get a fixed vertical speed on every frame, scaled
    			// to the stage speed.
    			this.setVelocityY(Const.getRelativeVelocity(stoneSpeed, 55f*CommonConst.RALE_SAMALL_VALUE));
    			// A turtle that reached the top earlier is put back on the band whenever it is
    			// elsewhere.
    			if(isTopPosition && (getY() != powerPY + powerPositionPY*CommonConst.RALE_SAMALL_VALUE)){
    				isIntop = true;
    				setPosition(getX(), powerPY + powerPositionPY*CommonConst.RALE_SAMALL_VALUE);
    			}
    			if(isIntop && getVelocityY() != 0){
    				isIntop = false;
    			}
    		}else if(mTurtleType ==Const.TRANSFORM_TYPE.TURTLE_JUMP){
   			    //调用转向的方法
    			setAngle();
    			   invalidJump();
    			   //如果起跳角色到达最高点并且触碰到上面的收的时候,角色的位置改变
					if(isTopPosition && !isDraw && isTouchTop){
						isDraw = true;
						targetVelocity = getVelocityY();
						this.setVelocityY(0);
						isIntop = true;
		    			//position的改变
		    			setPosition(getX(), powerPY + powerPositionPY * CommonConst.RALE_SAMALL_VALUE);
					}
			
			//当速度跟0不相等时,就为否
			if(isIntop && getVelocityY() != 0){
				isIntop = false;
			}
    		}else if((mTurtleType == Const.TRANSFORM_TYPE.TURTLE_JUMP_START) 
    				|| (mTurtleType == Const.TRANSFORM_TYPE.TURTLE_START)
    				|| (mTurtleType == Const.TRANSFORM_TYPE.TURLTE_START_BUBBLE)){
    			// Start states move nothing themselves; they only pin the sprite to the top band.
    			if(isTopPosition && (getY() != powerPY + powerPositionPY*CommonConst.RALE_SAMALL_VALUE)){
           	      	isIntop = true;
        		    setPosition(getX(), powerPY + powerPositionPY*CommonConst.RALE_SAMALL_VALUE);
              }
            if(isIntop && getVelocityY() != 0){
            	  isIntop = false;
              }
    		}
    	}
       
        // Velocities set above take effect in the base update, which runs last.
        super.onManagedUpdate(pSecondsElapsed);
    }
    
    /**
     * Keeps the sprite between leftPositionMin and rightPositionMax, both scaled. A bubble is not
     * pulled back at the left edge, and at the right edge only its horizontal speed is stopped.
     */
    public void setTurtlePosition(){
    	if(this.getX() < leftPositionMin*CommonConst.RALE_SAMALL_VALUE)
		{
			if(mTurtleType != Const.TRANSFORM_TYPE.TURLTE_BUBBLE){
			  this.setPosition(leftPositionMin*CommonConst.RALE_SAMALL_VALUE, this.getY());
		
			 // A jumping turtle bounces: its horizontal velocity is mirrored and the rotation
			 // recomputed. Any other state just stops horizontally.
			 if(mTurtleType == Const.TRANSFORM_TYPE.TURTLE_JUMP){
					float velocityX = getVelocityX();
					if(velocityX > 0){
						this.setVelocityX(-velocityX);
						setAngle();
						isTouchLeft = false;
					}else if(getVelocityX() < 0){
						this.setVelocityX(-velocityX);
						isTouchLeft = true;
					    setAngle();
					}
					
				}else{
					this.setVelocityX(0);
				}
		   	}
		}else if(this.getX()+ this.getWidth() > rightPositionMax*CommonConst.RALE_SAMALL_VALUE){
			if(mTurtleType != Const.TRANSFORM_TYPE.TURLTE_BUBBLE){
			  this.setPosition(rightPositionMax*CommonConst.RALE_SAMALL_VALUE - this.getWidth(), this.getY());
			
			  if(mTurtleType == Const.TRANSFORM_TYPE.TURTLE_JUMP){
					float velocityX = getVelocityX();
					if(velocityX > 0){
						this.setVelocityX(-velocityX);
						setAngle();
						isTouchLeft = false;
					}else if(getVelocityX() < 0){
						this.setVelocityX(-velocityX);
						isTouchLeft = true;
						setAngle();
					}
			  }else{
					this.setVelocityX(0);
			  }
			 }else{
				this.setVelocityX(0);
			}
		}
		
    	// The power role tracks the turtle every frame, so it appears in place when playPower
    	// shows it.
    	powerRole.setPosition(getX(), getY());
    }

	public void setTurtleSpeed(float pTouchPX, float pTouchPY,float pRolePX, float pRolePY) {
		// The split below is by disX:disY, not by vector length.
		float angle = Const.getAngle(pRolePX, pRolePY,pTouchPX, pTouchPY);
		float disX = Math.abs(pRolePX - pTouchPX);
		float disY = Math.abs(pRolePY - pTouchPY);
		// A touch right on the role gives no direction: the turtle jumps straight up.
		if(disX + disY == 0) disY = 1;
	    this.setRotation(angle);
		//水平方向的速度
		if(pRolePX > pTouchPX){
			isTouchLeft = false;
			this.setVelocityX(-(disX/(disX+disY))*Const.SPEED_JUMP*mRate);
		}else{
			isTouchLeft = true;
			this.setVelocityX((disX/(disX+disY))*Const.SPEED_JUMP*mRate);	
		}
			
		// In the same example the touch is above the role, so isTouchTop is set and the 40/70
		// share is passed negated.
		if(pRolePY < pTouchPY){
			isTouchTop = false;
			this.setVelocityY(Const.getRelativeVelocity(stoneSpeed, (disY/(disX+disY))*Const.SPEED_JUMP*mRate));
		}else{
			isTouchTop = true;
		    this.setVelocityY(Const.getRelativeVelocity(stoneSpeed, -(disY/(disX+disY))*Const.SPEED_JUMP*mRate));
		}
	}
	
	public void setAngle(){

		// atan2(vx, -vy) in degrees gives 0 when moving straight up in screen coordinates and 90
		// when moving right, so the sprite faces its direction of travel.
		float rangle =(MathUtils.radToDeg((float) Math.atan2(getVelocityX(),-( getVelocityY()))));
		// While the sprite is pinned at the top its real vertical speed is 0, so the stored
		// targetVelocity is used instead.
		if(isDraw){
			rangle = (MathUtils.radToDeg((float) Math.atan2(getVelocityX(),-( targetVelocity))));
		}
		this.setRotation(rangle);

	}
	
	/**
	 * 播放无敌状态
	 */
	public void playPower(Const.TRANSFORM_TYPE pType){
		
		// The turtle hides and the power role takes its place, looping frames 0 to 2 for
		// TURTLE_CENTS and frames 3 to 5 for the ninja form.
		if(isVisible()){
			setVisible(false);
		}
		if(!powerRole.isVisible()){
			powerRole.setVisible(true);
		}
		if(pType == Const.TRANSFORM_TYPE.TURTLE_CENTS){
			powerRole.animate(powerTimes,0,2,true);
		}else{
			powerRole.animate(powerTimes,3,5,true);
		}	
	}
	public void playJump(){
		// Loops frames 1 to 3 without end until a later state change replaces the animation.
		animate(playJumpTime,1,3, true);
	}
	
	public void invalidJump(){
		if(mTurtleType == Const.TRANSFORM_TYPE.TURTLE_JUMP){
			
		
		   // Uses the same scheme as the power countdown: isJumpClear restarts 5 one-second ticks,
		   // and at zero the turtle stops and goes back to normal.
		   if(isJumpClear){
			   jumpSecond = 5;
			   startJumpTime = System.currentTimeMillis();
			   isJumpClear = false;
		   }
			//跳跃状态的更新时间
		   if( jumpSecond  >  0){
			   if((System.currentTimeMillis() - startJumpTime  >  1000)){
				   
				   startJumpTime = System.currentTimeMillis();
				   jumpSecond -= 1;
			   }
		    }
			//当时间为零的时候,取消跳跃状态
		   if( jumpSecond  <=  0){
			   this.setVelocityX(0);
			   this.setVelocityY(0);
			   isDraw = false;
			   mTurtleType = Const.TRANSFORM_TYPE.TURTLES;
			   changeTurtleType(mTurtleType);
		   }
		}
	}

	/**
	 * Sets the stage speed that Const.getRelativeVelocity applies to every vertical speed set in
	 * this class.
	 */
	public void setStoneSpeed(float pStoneSpeed) {
		stoneSpeed = pStoneSpeed;
		
	}

	/**
	 * Millis of the last jump tick, read and updated by invalidJump.
	 */
	public long startJumpTime;
}
