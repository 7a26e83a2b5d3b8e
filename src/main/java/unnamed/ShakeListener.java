/*
 * Turns gyroscope readings into shake callbacks: each event's rotation vector length is compared
 * with a threshold, and above it the three axis rates are passed to the callback rounded to whole
 * degrees per second. The context is held weakly so the listener does not keep it alive, and the
 * sensor manager is looked up from it again whenever the field has been cleared. The class does
 * not register itself; registration goes through the manager getSensorManager returns.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.lang.ref.WeakReference;

/**
 * Gyroscope listener that reports a shake (a rotation faster than a threshold) to its callback.
 */
public class ShakeListener implements SensorEventListener {

    /** Rotation rate (rad/s) above which a gyroscope event counts as a shake. */
    private static final float SHAKE_THRESHOLD = 5f;

    private final WeakReference<Context> contextRef;
    private final AdMotionCallback callback;
    private SensorManager sensorManager;

    private ShakeListener(Context context, AdMotionCallback callback) {
        this.contextRef = new WeakReference<>(context);
        this.callback = callback;
        this.sensorManager = lookUpSensorManager();
    }

    public static ShakeListener create(Context context, AdMotionCallback callback) {
        return new ShakeListener(context, callback);
    }

    public WeakReference<Context> getContextRef() {
        return contextRef;
    }

    /** The sensor manager; looked up again from the context when it was set to null. */
    public SensorManager getSensorManager() {
        // If the context has been collected the lookup gives null again, and the next call
        // retries.
        if (sensorManager == null) {
            sensorManager = lookUpSensorManager();
        }
        return sensorManager;
    }

    public void setSensorManager(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    private SensorManager lookUpSensorManager() {
        Context context = contextRef.get();
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null || event.sensor.getType() != Sensor.TYPE_GYROSCOPE
                || event.values == null || event.values.length < 3) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Example: values (6, 1, 0) give a magnitude of about 6.08 rad/s, above 5, so the callback
        // receives (344, 57, 0).
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD && callback != null) {
            callback.onMotion(toDegrees(x), toDegrees(y), toDegrees(z));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static int toDegrees(float radians) {
        return (int) Math.round(Math.toDegrees(radians));
    }
}
