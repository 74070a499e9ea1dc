/*
 * Holds the chat connection, service scope, config store, analytics, storage and sync factory
 * passed to the constructor, plus a weak link to the chat view. The runnables in this package
 * reach the view, connection or config through these fields.
 */
package app.chat;

import java.lang.ref.WeakReference;

import app.account.ChatConnection;
import app.analytics.AnalyticsTracker;
import app.config.ConfigStore;
import app.service.ServiceContext;
import app.storage.SessionStore;
import app.sync.ChatSyncFactory;

public final class ChatController {
    /**
     * The constructor does not set this field, so it stays null until it is assigned. Because the
     * reference is weak, get() can return null once the view is collected, and the runnables here
     * check for that.
     */
    public WeakReference<ChatView> viewRef;

    public final ChatConnection session;
    public final ServiceContext scope;
    public final ConfigStore config;
    public final AnalyticsTracker analytics;
    public final SessionStore storage;
    public final ChatSyncFactory syncFactory;

    public ChatController(ChatConnection session, ServiceContext chatScope, ConfigStore config, AnalyticsTracker analytics, SessionStore storage, ChatSyncFactory syncFactory) {

        this.scope = chatScope;
        this.session = session;
        this.config = config;
        this.analytics = analytics;
        this.storage = storage;
        this.syncFactory = syncFactory;
    }
}
