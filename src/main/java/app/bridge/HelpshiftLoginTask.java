/*
 * Packs a user's name, id, email and auth token into a parameter map. Once GameSession is
 * initialized, it logs the user id and submits an s2_2 built from the session and that map to the
 * session's executor.
 */
package app.bridge;

import androidx.fragment.app.s2_2;

import app.notif.GameSession;
import app.ui.AuthTokenUtils;

import java.util.HashMap;

public final class HelpshiftLoginTask implements Runnable {
    public final String userName;
    public final String userId;
    public final String userEmail;
    public final String userAuthToken;

    public HelpshiftLoginTask(String userName, String userId, String userEmail, String userAuthToken) {
        this.userName = userName;
        this.userId = userId;
        this.userEmail = userEmail;
        this.userAuthToken = userAuthToken;
    }

    @Override
    public final void run() {
        // Any exception, whether from building the map, logging or submitting, is swallowed, so a
        // failed attempt is silent.
        try {
            HashMap params = new HashMap();
            params.put("userName", this.userName);
            params.put("userId", this.userId);
            params.put("userEmail", this.userEmail);
            params.put("userAuthToken", this.userAuthToken);
            // When the session is not initialized the map is discarded and nothing is logged or
            // submitted.
            if (GameSession.isInitialized()) {
                // the auth token is kept out of the log
                AuthTokenUtils.logError("Helpshift", "Logging in the user: " + this.userId, null);
                // The work is handed to the executor, so run returns without waiting for the
                // submitted task to finish.
                GameSession.instance.executor.submit(new s2_2(GameSession.instance, params));
            }
        } catch (Exception e) {
        }
    }
}
