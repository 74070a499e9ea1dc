/*
 * Passes a language code to the active GameSession by logging it and posting a DeferredStringCall
 * on the session's message bus. With no active session it does nothing, and any exception is
 * swallowed.
 */
package app.bridge;

import app.notif.GameSession;
import app.ui.AuthTokenUtils;
import support.bridge.DeferredStringCall;

public final class LanguageSetter implements Runnable {

    public final String language;

    public LanguageSetter(String lang) {
        language = lang;
    }

    @Override
    public final void run() {
        try {
            String lang = language;
            if (!GameSession.isSessionActive())
                return;

            AuthTokenUtils.logError("Helpshift", "setLanguage() is called for language - " + lang, null);
            GameSession session = GameSession.instance;
            session.messageBus.post(new DeferredStringCall(session, lang));
        } catch (Exception _ignore) {}
    }
}
