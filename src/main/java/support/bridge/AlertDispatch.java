/*
 * Shows the map's "alert" text through the session's alert handler, loading the user store first
 * if the session is not yet loaded.
 */
package support.bridge;

import app.notif.GameSession;

import java.util.Map;

public final class AlertDispatch implements Runnable {
    public final GameSession sdk;
    public final Map alertParams;

    public AlertDispatch(GameSession session, Map map) {
        this.sdk = session;
        this.alertParams = map;
    }

    @Override
    public final void run() {
        GameSession sdk = this.sdk;
        if (!sdk.loaded) {
            sdk.userStore().load();
        }
        // A non-String "alert" entry throws ClassCastException.
        this.sdk.alertHandler().showAlert((String) alertParams.get("alert"), true);
    }
}
