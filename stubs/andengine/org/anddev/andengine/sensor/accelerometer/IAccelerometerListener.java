// Stand-in for AndEngine's IAccelerometerListener: receives accelerometer readings. No rendering.
package org.anddev.andengine.sensor.accelerometer;

public interface IAccelerometerListener {
	void onAccelerometerChanged(AccelerometerData pAccelerometerData);
}
