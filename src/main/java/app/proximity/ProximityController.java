/*
 * Holds the handler, screen-state receiver and timeout task that ScreenTimeoutRunnable uses to
 * schedule the task when the screen turns on. stop clears every pending handler message and
 * unregisters the receiver if it is registered.
 */
package app.proximity;

import android.content.Context;
import android.os.Handler;

public final class ProximityController {
    public final ScreenStateReceiver receiver;

    public boolean registered = false;
    public Handler handler;

    public boolean screenOn;
    public Runnable timeoutTask;
    public final Context context;

    public ProximityController(Context context, Runnable runnable) {

        this.context = context;
        this.timeoutTask = runnable;

        this.receiver = new ScreenStateReceiver(this);
        this.handler = new Handler();

    }

    public final void stop() {
        handler.removeCallbacksAndMessages(null);
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
