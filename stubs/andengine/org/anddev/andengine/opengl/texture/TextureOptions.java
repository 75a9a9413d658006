// Stand-in for AndEngine's TextureOptions: only the default options exist. No rendering.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();

	private TextureOptions() {
	}
}
