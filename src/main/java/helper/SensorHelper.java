package helper;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

/**
 * Proximity sensor of a voice call: while registered, the screen goes off when the phone is held
 * to the ear (something near the sensor) and comes back when it is taken away. init once with the
 * application, then register/unregister around the call screen.
 */
public class SensorHelper {

    private static SensorManager sensorManager;
    private static Sensor proximity;
    private static PowerManager.WakeLock screenOffLock;
    private static boolean registered;

    private static final SensorEventListener LISTENER = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.values == null || event.values.length == 0 || proximity == null) return;
            // Below the sensor's maximum range counts as near.
            boolean near = event.values[0] < proximity.getMaximumRange();
            if (near) {
                acquire();
            } else {
                release();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static void init(Application application) {
        if (application == null) return;
        sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        proximity = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) : null;
        PowerManager powerManager = (PowerManager) application.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && screenOffLock == null
                && powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            screenOffLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "call:proximity");
            screenOffLock.setReferenceCounted(false);
        }
    }

    /** Starts listening; without init or without a proximity sensor nothing happens. */
    public static void register() {
        if (registered || sensorManager == null || proximity == null) return;
        registered = sensorManager.registerListener(LISTENER, proximity, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /** Stops listening and turns the screen back on. */
    public static void unregister() {
        if (sensorManager != null && registered) {
            sensorManager.unregisterListener(LISTENER);
        }
        registered = false;
        release();
    }

    private static void acquire() {
        if (screenOffLock != null && !screenOffLock.isHeld()) screenOffLock.acquire();
    }

    private static void release() {
        if (screenOffLock != null && screenOffLock.isHeld()) screenOffLock.release();
    }
}
