/*
 * Stores the screen state on the controller. While the receiver is registered, it drops pending
 * handler work and, if the screen is on, schedules the timeout task to run 300,000 ms (five
 * minutes) later.
 */
package app.proximity;

public final class ScreenTimeoutRunnable implements Runnable {
    public final ScreenStateReceiver owner;
    public final boolean enabled;

    public ScreenTimeoutRunnable(ScreenStateReceiver owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        ProximityController controller = owner.controller;
        controller.screenOn = enabled;
        if (controller.registered) {
            controller.handler.removeCallbacksAndMessages(null);
            if (controller.screenOn) {
                controller.handler.postDelayed(controller.timeoutTask, 300000);
            }
        }
    }
}
