// Stand-in for AndEngine's IUpdateHandler: a per-frame callback. No rendering.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
