/*
 * Deferred call that passes the stored value to HelpshiftBridge.handleValue and catches and
 * ignores any exception it throws.
 */
package app.bridge;

import support.bridge.HelpshiftBridge;

public final class HelpshiftValueTask implements Runnable {
    public final String value;
    public HelpshiftValueTask(String value) {
        this.value = value;
    }

    @Override
    public final void run() {
        try {
            HelpshiftBridge.handleValue(this.value);
        } catch (Exception e) {
        }

    }
}
