/*
 * When run, installs the support SDK for the game's Application with the stored app id and domain.
 */
package app.bridge;

import com.sellerex.titan.GameApp;

import support.bridge.HelpshiftBridge;

/**
 * Installs the support desk SDK for the game's application with the app id and domain that
 * HelpshiftTitan.start got. Failures are swallowed like in the other support tasks.
 */
public final class HelpshiftInstallTask implements Runnable {
    public final String appId;
    public final String domain;

    public HelpshiftInstallTask(String appId, String domain) {
        this.appId = appId;
        this.domain = domain;
    }

    @Override
    public final void run() {
        // Any Exception from the lookup or the install ends here, so run always returns normally;
        // an Error still propagates.
        try {
            HelpshiftBridge.install(GameApp.getInstance().getApplication(), this.appId, this.domain);
        } catch (Exception e) {
        }
    }
}
