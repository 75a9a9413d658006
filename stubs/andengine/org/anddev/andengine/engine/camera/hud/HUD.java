// Stand-in for AndEngine's HUD: a camera scene shown over the game scene. No rendering.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() {
		this(1);
	}

	public HUD(final int pLayerCount) {
		super(pLayerCount);
	}
}
