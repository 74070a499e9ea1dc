// Stand-in for the support desk SDK's user session (here app.account.ChatConnection; the SDK is not
// served): the push token it syncs and the user details. No support desk is reached: the token sync
// only records the token as synced; session refreshes and the webchat's flags are dropped.
package app.account;

import java.util.HashMap;
import java.util.Map;

public class ChatConnection {

    public static class TokenStore {
        public String token;

        public String getToken() {
            return token;
        }
    }

    public class ApiClient {
        /** Records the token as synced; the callback is not called, as no desk answers. */
        public void syncToken(String token, Map<String, String> userDetails, boolean force, Object callback) {
            tokenSynced = token != null;
        }
    }

    public final TokenStore tokenStore = new TokenStore();
    public final ApiClient apiClient = new ApiClient();
    public final Map<String, String> userDetails = new HashMap<>();
    public boolean tokenSynced;
    public boolean syncEnabled;

    public boolean isTokenSynced() {
        return tokenSynced;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public Map<String, String> getUserDetails() {
        return userDetails;
    }

    public void refreshSession() {
    }

    public void setFlag(boolean value, String key) {
    }
}
