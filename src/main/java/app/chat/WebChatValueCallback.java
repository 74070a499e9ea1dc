/*
 * Callback for the result of a webchat script: it logs the value as a back-press result and passes
 * its boolean reading to the host's t method.
 */
package app.chat;

import android.webkit.ValueCallback;

import app.host.ChatHost;
import app.ui.AuthTokenUtils;

import com.helpshift.activities.HSMainActivity;

public final class WebChatValueCallback implements ValueCallback {

    public final ChatFragment fragment;

    public WebChatValueCallback(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public final void onReceiveValue(Object object) {
        String value = (String) object;
        AuthTokenUtils.logError("HSChatFragment", "Back press handle from webchat".concat(String.valueOf(value)), null);
        ChatHost host = this.fragment.host;
        // Boolean.parseBoolean gives true only for the text true in any letter case; null or any
        // other text gives false. The host must be an HSMainActivity or the cast fails.
        if (host != null) {
            ((HSMainActivity) host).t(Boolean.parseBoolean(value));
        }
    }
}
