/*
 * Turns sensor readings into torch on/off requests. The first value of each reading is compared
 * with two thresholds, and the result is posted to a Handler, which runs ProximityDispatch to call
 * setTorch on the camera manager.
 */
package app.proximity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

import com.journeyapps.barcodescanner.camera.CameraManager;
import com.journeyapps.barcodescanner.camera.CameraSettings;

public final class ProximitySensorListener implements SensorEventListener {
    public Handler handler;

    public CameraManager callback;

    public ProximitySensorListener(Context context, CameraManager sensorCallback, CameraSettings sensorConfig) {
        callback = sensorCallback;
        // new Handler() binds to the looper of the constructing thread, so setTorch runs on that
        // thread rather than on the sensor callback thread.
        handler = new Handler();
    }

    // Readings at or below 45 enable, at or above 450 disable; values in between keep the state.
    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        float value = sensorEvent.values[0];
        CameraManager sensorCallback = callback;
        // Readings are ignored while callback is null.
        if (sensorCallback != null) {
            // For example, 30 posts true, 500 posts false and 200 posts nothing.
            if (value <= ((float) 45)) {
                handler.post(new ProximityDispatch(this, true));
            } else if (value >= ((float) 450)) {
                handler.post(new ProximityDispatch(this, false));
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
