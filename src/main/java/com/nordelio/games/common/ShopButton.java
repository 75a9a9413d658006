/*
 * Adds an orange rectangle with a centred "SHOP" label to a layer of the given scene. The
 * rectangle is registered as a touch area, so a press opens a store details page through an
 * Android VIEW intent. The page is for this app's package, with pFrom as the referrer.
 * enableMoreGame is not read by showShop.
 */
package com.nordelio.games.common;

import android.content.Intent;
import android.net.Uri;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;

/**
 * A "Shop" button at the bottom left of a scene; a tap opens the app's page in the store.
 */
public class ShopButton {
	/**
	 * Whether a "more games" button goes beside it; the dialogs here turn it off.
	 */
	public boolean enableMoreGame = true;

	public void showShop(final F2FGameActivity pContext, Scene pScene, int pLayerIndex, final String pFrom) {
		// At scale 1 this is x 8, y 800-130 = 670, and 180x80, so it sits 50 units above the
		// bottom edge.
		final Rectangle button = new Rectangle(8 * CommonConst.RALE_SAMALL_VALUE,
				CommonConst.CAMERA_HEIGHT - 130 * CommonConst.RALE_SAMALL_VALUE,
				180 * CommonConst.RALE_SAMALL_VALUE, 80 * CommonConst.RALE_SAMALL_VALUE) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// It reacts on the press rather than the release; returning true consumes every
				// action on the rectangle.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					pContext.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + pContext.getPackageName() + "&referrer=" + pFrom)));
				}
				return true;
			}
		};
		button.setColor(0.9f, 0.5f, 0.1f);
		Font font = pContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
		ChangeableText label = new ChangeableText(0, 0, font, "SHOP");
		// Centres the label inside the button. For example, with a label 60 wide the x is 8 +
		// (180-60)/2 = 68.
		label.setPosition(button.getX() + (button.getWidth() - label.getWidth()) / 2,
				button.getY() + (button.getHeight() - label.getHeight()) / 2);
		pScene.getLayer(pLayerIndex).addEntity(button);
		pScene.getLayer(pLayerIndex).addEntity(label);
		// Without this registration the scene would never call onAreaTouched.
		pScene.registerTouchArea(button);
	}
}
