// Stand-in for AndEngine's BufferObjectManager: there are no GL buffers, so clear does nothing. No rendering.
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {
	private static final BufferObjectManager ACTIVE_INSTANCE = new BufferObjectManager();

	public static BufferObjectManager getActiveInstance() {
		return ACTIVE_INSTANCE;
	}

	public void clear() {
	}
}
