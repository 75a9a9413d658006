// Stand-in for AndEngine's IShape: position, size, look, motion and modifiers of a shape. No rendering.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;

public interface IShape extends IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	float getWidth();

	float getHeight();

	float getWidthScaled();

	float getHeightScaled();

	void setScale(float pScale);

	void setScale(float pScaleX, float pScaleY);

	float getScaleX();

	void setRotation(float pRotation);

	float getRotation();

	void setAlpha(float pAlpha);

	float getAlpha();

	void setColor(float pRed, float pGreen, float pBlue);

	void setColor(float pRed, float pGreen, float pBlue, float pAlpha);

	void setVelocityX(float pVelocityX);

	void setVelocityY(float pVelocityY);

	float getVelocityX();

	float getVelocityY();

	void addShapeModifier(IShapeModifier pShapeModifier);

	void clearShapeModifiers();

	boolean collidesWith(IShape pOtherShape);

	boolean contains(float pX, float pY);

	boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
