/*
 * Holds a session and a string so that running it later sets that string as the name in the
 * session's user store.
 */
package support.bridge;

import app.notif.GameSession;

public final class DeferredNameCall implements Runnable {
    public final GameSession sdk;
    public final String message;

    public DeferredNameCall(GameSession session, String s) {
        this.sdk = session;
        this.message = s;
    }

    @Override
    public final void run() {
        sdk.userStore().setName(message);
    }
}
