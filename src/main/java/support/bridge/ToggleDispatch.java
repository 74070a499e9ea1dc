/*
 * Enables or disables the session's feature toggle according to the enabled field, which the
 * constructor sets to true.
 */
package support.bridge;

import app.notif.GameSession;

public final class ToggleDispatch implements Runnable {
    public final boolean enabled;
    public final GameSession sdk;

    public ToggleDispatch(GameSession session) {
        this.enabled = true;
        this.sdk = session;
    }

    @Override
    public final void run() {
        if (enabled) {
            sdk.featureToggle().enable();
        } else {
            sdk.featureToggle().disable();
        }
    }
}
