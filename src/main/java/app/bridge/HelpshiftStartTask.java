/*
 * Deferred start: when run, it marks the Helpshift UI as opened and passes the parameter map to
 * HelpshiftBridge.start with the app instance.
 */
package app.bridge;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.HelpshiftTitan;
import support.bridge.HelpshiftBridge;

import java.util.HashMap;
import java.util.Map;

public final class HelpshiftStartTask implements Runnable {
    public final Map params;
    public HelpshiftStartTask(HashMap params) {
        this.params = params;
    }

    @Override
    public final void run() {
        // A failing start is swallowed, leaving uiOpened set to true.
        try {
            HelpshiftTitan.uiOpened = true;
            HelpshiftBridge.start(GameApp.getInstance(), this.params);
        } catch (Exception e) {
        }

    }
}
