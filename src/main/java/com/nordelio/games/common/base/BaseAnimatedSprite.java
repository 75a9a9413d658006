/*
 * An AndEngine animated sprite whose size is one tile of its tiled region scaled by pRate. The
 * flip argument is ignored.
 */
package com.nordelio.games.common.base;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * An animated sprite sized to one tile of its region times pRate.
 */
public class BaseAnimatedSprite extends AnimatedSprite {

	/**
	 * pIsFlipped is taken for the callers' signature; no caller flips a sprite.
	 */
	public BaseAnimatedSprite(float pX, float pY, float pRate, TiledTextureRegion pTiledTextureRegion, boolean pIsFlipped) {
		// For example, 64x64 tiles with pRate 0.5 give a 32x32 sprite.
		super(pX, pY, pTiledTextureRegion.getTileWidth() * pRate, pTiledTextureRegion.getTileHeight() * pRate, pTiledTextureRegion);
	}
}
