// Stands in for the Facebook SDK's codeless ViewIndexingTrigger (relocated here as
// app.tracking.ShakeDetector): an accelerometer listener that tells its listener when the device is
// shaken, which is how a developer starts codeless event setup.
package app.tracking;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    /** Acceleration, in g, above which a reading counts as a shake. */
    private static final double SHAKE_THRESHOLD_GRAVITY = 2.3;

    private OnShakeListener listener;

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener == null) {
            return;
        }
        double x = event.values[0] / SensorManager.GRAVITY_EARTH;
        double y = event.values[1] / SensorManager.GRAVITY_EARTH;
        double z = event.values[2] / SensorManager.GRAVITY_EARTH;
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD_GRAVITY) {
            listener.enableAutoLogging();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Told on each shake; the listener turns codeless logging on when the app allows it. */
    public interface OnShakeListener {
        void enableAutoLogging();
    }
}
