// Stand-in for AndEngine's IModifier: a time-driven change applied to an item. No rendering.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	void onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();
}
