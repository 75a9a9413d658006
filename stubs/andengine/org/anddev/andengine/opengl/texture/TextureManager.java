// Stand-in for AndEngine's TextureManager: a set of loaded textures. No rendering.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<Texture> mTexturesLoaded = new HashSet<>();

	/**
	 * Loaded at once here; AndEngine queues it for upload on the GL thread.
	 */
	public synchronized boolean loadTexture(final Texture pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}

	public synchronized void loadTextures(final Texture... pTextures) {
		for (final Texture texture : pTextures) {
			this.mTexturesLoaded.add(texture);
		}
	}

	public synchronized boolean unloadTexture(final Texture pTexture) {
		return this.mTexturesLoaded.remove(pTexture);
	}

}
