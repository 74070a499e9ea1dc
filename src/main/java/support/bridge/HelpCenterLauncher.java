/*
 * Opens the help center main page. Run writes the session's logging flag into the params map and
 * passes the map to FontCache.configure. It then starts HSMainActivity with extras for the
 * help-center service, APP_MAIN_PAGE mode and an "api" source.
 */
package support.bridge;

import android.content.Context;
import android.content.Intent;

import app.notif.GameSession;

import com.helpshift.activities.HSMainActivity;
import com.sellerex.titan.GameApp;

import java.util.Map;

public final class HelpCenterLauncher implements Runnable {
    public final boolean proactive;
    public final Context context;
    public final Map params;
    public final GameSession sdk;

    public HelpCenterLauncher(Map map, GameSession session, GameApp app) {
        this.params = map;
        this.sdk = session;
        this.context = app;
        this.proactive = false;
    }

    @Override
    public final void run() {
        params.put("enableLogging", sdk.loggingEnabled);
        FontCache.configure(params);
        Intent intent = new Intent(context, HSMainActivity.class);
        intent.putExtra("SERVICE_MODE", "HELP_CENTER_SERVICE_FLAG");
        intent.putExtra("HELPCENTER_MODE", "APP_MAIN_PAGE");
        intent.putExtra("source", "api");
        // putExtra on the same key replaces the earlier "api" source with "proactive"; this branch
        // also adds FLAG_ACTIVITY_NEW_TASK.
        if (proactive) {
            intent.putExtra("source", "proactive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
