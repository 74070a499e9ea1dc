/*
 * Holds a session and a string so that running it later sends the string through the session's
 * message target.
 */
package support.bridge;

import app.notif.GameSession;

public final class DeferredStringCall implements Runnable {
    public final GameSession sdk;
    public final String message;

    public DeferredStringCall(GameSession session, String s) {
        this.sdk = session;
        this.message = s;
    }

    @Override
    public final void run() {
        sdk.messageTarget().send(message);
    }
}
