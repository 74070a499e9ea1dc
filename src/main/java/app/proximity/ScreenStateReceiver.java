/*
 * Broadcast receiver that, on battery-change broadcasts, works out whether the device is
 * unplugged. It then posts a ScreenTimeoutRunnable carrying that flag to the controller's handler.
 * All other actions are ignored.
 */
package app.proximity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Follows the power state for a ProximityController: on each battery change it posts whether the
 * device now runs on battery, and ScreenTimeoutRunnable restarts or stops the timeout from that.
 */
public final class ScreenStateReceiver extends BroadcastReceiver {
    public final ProximityController controller;

    public ScreenStateReceiver(ProximityController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Compares with the constant first, so a null action never throws.
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // Plugged is 0 (or absent) on battery.
            boolean onBattery = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
            // Posting instead of calling directly keeps the timeout work on the handler's thread.
            // A new runnable is posted for each broadcast, even when the plugged state has not
            // changed.
            controller.handler.post(new ScreenTimeoutRunnable(this, onBattery));
        }
    }
}
