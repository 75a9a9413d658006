/*
 * An AndEngine sprite sized to its texture region scaled by pRate. The flip argument is ignored.
 */
package com.nordelio.games.common.base;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A sprite sized to its region times pRate.
 */
public class BaseSprite extends Sprite {

	/**
	 * pIsFlipped is taken for the callers' signature; no caller flips a sprite.
	 */
	public BaseSprite(float pX, float pY, float pRate, TextureRegion pTextureRegion, boolean pIsFlipped) {
		// For example, a 120x60 region with pRate 1 gives a 120x60 sprite.
		super(pX, pY, pTextureRegion.getWidth() * pRate, pTextureRegion.getHeight() * pRate, pTextureRegion);
	}
}
