/*
 * Shows a help overlay: a translucent gray full-screen rectangle, a looping phone animation and
 * wrapped help text near the bottom. When the scene loads, it records startTime and registers an
 * update handler. Touches are ignored until that handler sees more than 2500 ms since startTime
 * and sets enableTouch. After that, lifting a finger anywhere on the rectangle removes this child
 * scene and tells the game scene that the dialog was cancelled.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;

public class TurtlePowerDialog extends CameraScene {
	/**
	 * Gates the closing touch; it stays false until the 2500 ms delay has passed.
	 */
	public boolean enableTouch = false;
	public long startTime = 0;
	/**
	 * Frame durations in milliseconds for the phone animation; animate expects one entry per tile
	 * of the tiled texture.
	 */
	long bubbleTime[] = { 150, 150, 150, 150};
	
	private F2FGameActivity mContext;

	public TurtlePowerDialog(Camera camera, F2FGameActivity pContext){
		// Two layers are created, but all entities go onto the top layer.
		super(2, camera);
		this.mContext = pContext;
		loadScene();
	}
	
	public void loadScene() {
		// 创建一个覆盖整个屏幕的矩形（灰色半透明）
		final Rectangle mRect = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH,
				CommonConst.CAMERA_HEIGHT) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				//再次点击关闭
				if (enableTouch && pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {					
					mContext.getEngine().getScene().clearChildScene();
					mContext.getmGameScene().onImageDialogCancelBtn();
				}
				return true;
			}
		};
		mRect.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green,
				CommonConst.GrayColor.blue);
		mRect.setAlpha(CommonConst.GrayColor.alpha);
		getTopLayer().addEntity(mRect);
		registerTouchArea(mRect);
		
		//手机
		BaseAnimatedSprite mPhone = new BaseAnimatedSprite(0f, 0f,
				CommonConst.RALE_SAMALL_VALUE, mContext.mResource
                .getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_PHONE.mKey), false);
		mPhone.setPosition((CommonConst.CAMERA_WIDTH - mPhone.getWidth()) / 2, 200f * CommonConst.RALE_SAMALL_VALUE) ;
		mPhone.animate(bubbleTime, true);
		getTopLayer().addEntity(mPhone);
		
		//文字
		final BaseFont pTextFont = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
		
		// The help string is wrapped to the camera width minus 90 scaled units, then centered
		// using its widest line.
		String autoLineMsg = Utils.getAutoLine(pTextFont,
				mContext.getResources().getString(R.string.str_power_help),
				(int) (CommonConst.CAMERA_WIDTH - 90 * CommonConst.RALE_SAMALL_VALUE), false, 0);
		
		int textWidth=Utils.getMaxCharacterLens(pTextFont, autoLineMsg);
		float text_x=(CommonConst.CAMERA_WIDTH-textWidth)/2;
		float text_y=CommonConst.CAMERA_HEIGHT-150f*CommonConst.RALE_SAMALL_VALUE;

		final ChangeableText mChangeableText = new ChangeableText(
				text_x, text_y, pTextFont, autoLineMsg,
				pTextFont.getStringWidth(autoLineMsg + "0"));
		// 缩小
		mChangeableText.setScale(0.85f);
		getTopLayer().addEntity(mChangeableText);
		
		//这个地方设置成透明的，让边框的游戏背景图显示
		setBackgroundEnabled(false);
		// The delay counts from when the scene is built, not from when it is shown.
		startTime = System.currentTimeMillis();
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {					
				// Once enableTouch is true the check stops running its clock; nothing here sets it
				// back to false.
				if (!enableTouch) {
					long currentMSeconds = System.currentTimeMillis();
					if ((currentMSeconds - startTime) > 2500L) {
						enableTouch = true;
					}	
					}
			}

			@Override
			public void reset() {
			}
		});
	}
}
