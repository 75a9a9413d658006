/*
 * Builds a text dialog as a camera scene with a gray full-screen rectangle, a frame image, a
 * centered title, a word-wrapped body, an OK button and a shop button. Everything is laid out once
 * from the constructor: the frame is placed relative to the button, and the text relative to the
 * frame. Touching OK clears the engine scene's child scene and notifies the game scene through
 * onTextDialogOKBtn.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.ShopButton;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;

public class TurtleTextDialog extends CameraScene{
	
	/**
	 * Gap between the bottom of the title and the body text, before scaling.
	 */
	private float mDistanceY = 30f;
	
    private F2FGameActivity mContext = null;
    
    public TurtleTextDialog(int pLayerCount, Camera pCamera,String pTitle,String pText,Font pTitleFont,Font pTextFont,F2FGameActivity pContext) {
    	super(pLayerCount, pCamera);
    	mContext = pContext;
    	// mContext must be set before this call, because loadScene reads its resources.
    	loadScene(pTitle,pText, pTitleFont, pTextFont);
    }
    
    public void loadScene(String pTitle,String pText,Font pTitleFont,Font pTextFont){
    	
    	Rectangle mSpriteOutsideIndistinctLayer = new Rectangle(0, 0,CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
    	mSpriteOutsideIndistinctLayer.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue, CommonConst.GrayColor.alpha);
    	this.getLayer(0).addEntity(mSpriteOutsideIndistinctLayer);
    	
    	BaseSprite menuSpr = new BaseSprite(0.0f, 0.0f,CommonConst.RALE_SAMALL_VALUE,mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GMAE_OK.mKey),false){
    		@Override
    	   	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
    				final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    			// Pressing down closes the dialog by clearing the current scene's child scene,
    			// then notifies the game scene; every touch is reported as handled.
    			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
    				TurtleTextDialog.this.mContext.getEngine().getScene().clearChildScene();
    				TurtleTextDialog.this.mContext.getmGameScene().onTextDialogOKBtn();
    			}
    			return true;
    		}
    	};
    	
    	
    	// The button sits 8 scaled pixels from the right edge, and 120 scaled pixels above the
    	// bottom when the ad view is enabled or 50 otherwise.
    	float menuPX = CommonConst.CAMERA_WIDTH - menuSpr.getWidth()- 8*CommonConst.RALE_SAMALL_VALUE;
    	float menuPY = CommonConst.CAMERA_HEIGHT-menuSpr.getHeight()-120*CommonConst.RALE_SAMALL_VALUE;
    	if(!Const.ENABLE_SHOW_ADVIEW){
			menuPY = CommonConst.CAMERA_HEIGHT-menuSpr.getHeight()-50*CommonConst.RALE_SAMALL_VALUE;
		}
    	menuSpr.setPosition(menuPX, menuPY);
    	
		this.getLayer(0).registerTouchArea(menuSpr);
		this.getLayer(0).addEntity(menuSpr);
    	
    	BaseSprite mSpriteTextRect = new BaseSprite(0.0f, 0.0f,CommonConst.RALE_SAMALL_VALUE,mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_FRAME.mKey),false);
    	float backgroundSprWidth = mSpriteTextRect.getWidth();
    	float backgroundSprHeight = mSpriteTextRect.getHeight();
    	float backgroundSprPX = (CommonConst.CAMERA_WIDTH - backgroundSprWidth)/2;
    	// The frame is centered horizontally and sits 20 scaled pixels above the button, so moving
    	// the button moves the whole dialog.
    	float backgroundSprPY =  menuSpr.getY()-backgroundSprHeight-20*CommonConst.RALE_SAMALL_VALUE;
    	
    	
    	mSpriteTextRect.setPosition(backgroundSprPX, backgroundSprPY);
		this.getLayer(0).addEntity(mSpriteTextRect);
    	
    	//标题部分的显示
    	ChangeableText mTextTitle = new ChangeableText(0.0f, 0.0f, pTitleFont, pTitle);
    	// The title is centered on the frame, 40 scaled pixels below its top, on layer 2 above the
    	// backgrounds.
    	float text_x = (backgroundSprPX+backgroundSprWidth/2)-(mTextTitle.getWidth()/2);
		float text_y = backgroundSprPY + 40 * CommonConst.RALE_SAMALL_VALUE;
		mTextTitle.setPosition(text_x,text_y);
		this.getLayer(2).addEntity(mTextTitle);
    	
		//得到自动换行之后的字符串
    	// Wraps text to the frame width minus 100 scaled pixels of margin.
		String autoLineMsg = Utils.getAutoLine(pTextFont, pText,(int)(backgroundSprWidth-100*CommonConst.RALE_SAMALL_VALUE), false, 0);
    	//得到长度最长的一行的长度
    	int textWidth = Utils.getMaxCharacterLens(pTextFont, autoLineMsg);
    	//文本部分的显示
		text_x = backgroundSprPX + (backgroundSprWidth-textWidth)/2;
    	// The body starts below the title by the title's height plus the scaled gap, and is
    	// centered by its widest wrapped line.
    	text_y += mDistanceY * CommonConst.RALE_SAMALL_VALUE + mTextTitle.getHeight();	
		ChangeableText mChangeableText = new ChangeableText(text_x,text_y,pTextFont, autoLineMsg,pTextFont.getStringWidth(autoLineMsg+"0"));
		mChangeableText.setScale(0.85f);
		this.getLayer(2).addEntity(mChangeableText);
		
        ShopButton shopButton = new ShopButton();
    	shopButton.enableMoreGame = false;
    	// The shop button goes at the top layer's z-index, with more-games turned off.
    	shopButton.showShop(mContext, this, getTopLayer().getZIndex(), "Dialog");   
		
		// Background drawing is off, so the game scene stays visible behind the gray layer.
		this.setBackgroundEnabled(false);
    	
    }
}
