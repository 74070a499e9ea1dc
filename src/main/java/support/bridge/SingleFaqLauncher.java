/*
 * Opens the help center on a single FAQ. Run puts the session's logging flag into the params map
 * and passes the map to FontCache.configure. It then starts HSMainActivity with SINGLE_FAQ mode,
 * the publish id and an "api" source.
 */
package support.bridge;

import android.content.Context;
import android.content.Intent;

import app.notif.GameSession;

import com.helpshift.activities.HSMainActivity;
import com.sellerex.titan.GameApp;

import java.util.Map;

public final class SingleFaqLauncher implements Runnable {
    public final boolean proactive;
    public final String publishId;
    public final Context context;
    public final Map params;
    public final GameSession sdk;

    public SingleFaqLauncher(Map map, GameSession session, GameApp app, String s) {
        this.params = map;
        this.sdk = session;
        this.context = app;
        this.publishId = s;
        this.proactive = false;
    }

    @Override
    public final void run() {
        // This writes into the caller's map, so the entry remains after run returns.
        params.put("enableLogging", sdk.loggingEnabled);
        FontCache.configure(params);
        Intent intent = new Intent(context, HSMainActivity.class);
        intent.putExtra("SERVICE_MODE", "HELP_CENTER_SERVICE_FLAG");
        intent.putExtra("HELPCENTER_MODE", "SINGLE_FAQ");
        intent.putExtra("SINGLE_FAQ_PUBLISH_ID", publishId);
        // The source is set to "api" first; the proactive branch overwrites it under the same key.
        intent.putExtra("source", "api");
        if (proactive) {
            intent.putExtra("source", "proactive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
