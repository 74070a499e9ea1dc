/*
 * Deferred identify call: when run, it marks the Helpshift UI as opened and passes the key and
 * parameters to HelpshiftBridge.identify with the app instance.
 */
package app.bridge;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.HelpshiftTitan;
import support.bridge.HelpshiftBridge;

import java.util.HashMap;
import java.util.Map;

public final class HelpshiftIdentityTask implements Runnable {
    public final String key;
    public final Map params;

    public HelpshiftIdentityTask(String key, HashMap params) {
        this.key = key;
        this.params = params;
    }

    @Override
    public final void run() {
        // Exceptions from the bridge are swallowed, and uiOpened stays true even when the call
        // fails.
        try {
            HelpshiftTitan.uiOpened = true;
            HelpshiftBridge.identify(GameApp.getInstance(), this.key, this.params);
        } catch (Exception e) {
        }

    }
}
