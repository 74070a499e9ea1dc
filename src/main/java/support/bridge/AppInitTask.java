/*
 * Starts a session for an application: it starts the session initializer, attaches the application
 * to the session, and then passes the application and the parameter map to lifecycle
 * configuration.
 */
package support.bridge;

import android.app.Application;

import app.notif.GameSession;
import app.ui.AsyncUtils;

import java.util.HashMap;
import java.util.Map;

public final class AppInitTask implements Runnable {
    public final Application application;
    public final GameSession sdk;
    public final Map params;

    public AppInitTask(GameSession session, Application app, HashMap map) {
        this.sdk = session;
        this.application = app;
        this.params = map;
    }

    @Override
    public final void run() {
        sdk.initializer.start();
        sdk.attach(this.application);
        AsyncUtils.configureLifecycle(this.application, params);
    }
}
