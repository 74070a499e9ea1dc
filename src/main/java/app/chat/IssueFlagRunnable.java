/*
 * Runnable that parses a JSON payload and stores its issueExists value on the chat connection as
 * the show_chat_icon_in_helpcenter flag.
 */
package app.chat;

import app.ui.AuthTokenUtils;

import org.json.JSONObject;

public final class IssueFlagRunnable implements Runnable {
    public final ChatController controller;
    public final String payload;

    public IssueFlagRunnable(ChatController controller, String payload) {
        this.controller = controller;
        this.payload = payload;
    }

    @Override
    public final void run() {
        try {
            // A missing issueExists stores false, while malformed JSON is caught and logged and
            // the flag is not set.
            this.controller.session.setFlag(new JSONObject(this.payload).optBoolean("issueExists", false), "show_chat_icon_in_helpcenter");
        } catch (Exception e) {
            AuthTokenUtils.logThrowable("wbEvntHndlr", "error in getting the issue exist flag", e);
        }
    }
}
