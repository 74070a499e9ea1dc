// Stand-in for the support desk SDK's login runnable (obfuscated androidx.fragment.app.s2_2),
// which is not served. HelpshiftLoginTask submits it to the session's executor with the user's
// details (userName, userId, userEmail, userAuthToken); with no support desk to log in to, it
// only hands the user's name to the session's user store (support.bridge.DeferredNameCall).
package androidx.fragment.app;

import app.notif.GameSession;

import support.bridge.DeferredNameCall;

import java.util.Map;

public final class s2_2 implements Runnable {
    public final GameSession session;
    public final Map params;

    public s2_2(GameSession session, Map params) {
        this.session = session;
        this.params = params;
    }

    @Override
    public final void run() {
        new DeferredNameCall(session, (String) params.get("userName")).run();
    }
}
