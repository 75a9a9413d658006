/*
 * Pairs an entity with the index of the layer it is to be removed from.
 */
package com.nordelio.games.common;

import org.anddev.andengine.entity.IEntity;

/**
 * An entity waiting to be taken off the layer with index _layer.
 */
public class RemovedObject {
	public IEntity _sprite;
	public int _layer;

	public RemovedObject(IEntity pSprite, int pLayer) {
		this._sprite = pSprite;
		this._layer = pLayer;
	}
}
