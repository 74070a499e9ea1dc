/*
 * Deferred call that passes the stored message to HelpshiftBridge.remove and catches and ignores
 * any exception the bridge throws.
 */
package app.bridge;

import support.bridge.HelpshiftBridge;

public final class HelpshiftRemoveTask implements Runnable {
    public final String message;

    public HelpshiftRemoveTask(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            HelpshiftBridge.remove(this.message);
        } catch (Exception e) {
        }
    }
}
