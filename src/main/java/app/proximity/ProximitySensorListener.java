package app.proximity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

import app.camera.SensorCallback;
import app.camera.SensorConfig;

public final class ProximitySensorListener implements SensorEventListener {
    public Handler handler;

    public SensorCallback callback;

    public ProximitySensorListener(Context context, SensorCallback sensorCallback, SensorConfig sensorConfig) {
        callback = sensorCallback;
        // new Handler() binds to the constructing thread's Looper, so that thread needs one; every
        // dispatch runs there.
        handler = new Handler();
    }

    // Readings at or below 45 enable, at or above 450 disable; values in between keep the state.
    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        float value = sensorEvent.values[0];
        SensorCallback sensorCallback = callback;
        // Without a callback, readings are dropped and no dispatch is posted.
        if (sensorCallback != null) {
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
