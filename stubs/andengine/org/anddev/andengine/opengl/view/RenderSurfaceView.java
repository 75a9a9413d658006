// Stand-in for AndEngine's RenderSurfaceView: a plain view that hands touches to the engine. No rendering.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private final Engine mEngine;

	public RenderSurfaceView(final Context pContext, final Engine pEngine) {
		super(pContext);
		this.mEngine = pEngine;
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		this.mEngine.onTouch(pEvent, this.getWidth(), this.getHeight());
		return true;
	}
}
