/*
 * Deferred call that passes the stored property map to HelpshiftBridge.track; it catches nothing,
 * so exceptions reach whoever runs it.
 */
package app.bridge;

import support.bridge.HelpshiftBridge;

import java.util.Map;

public final class HelpshiftTrackTask implements Runnable{
    public final Map params;

    public HelpshiftTrackTask(Map properties) {
        this.params = properties;
    }

    @Override
    public final void run() {
        HelpshiftBridge.track(this.params);
    }
}
