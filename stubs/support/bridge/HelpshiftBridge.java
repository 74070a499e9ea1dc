// Stand-in for the support desk SDK's public facade (the SDK's static entry points, here named
// support.bridge.HelpshiftBridge), which is not served. Only the calls the game glue makes:
// showFAQs (setup), showConversation (start), showFAQSection (trackEvent), showSingleFAQ
// (identify), leaveBreadcrumb (remove), registerPushToken (handleValue) and the two push handlers
// (track, handlePush), and the unread message count. No support desk is reachable here, so each call does nothing.
package support.bridge;

import android.app.Activity;
import android.app.Application;

import app.notif.GameSession;

import java.util.Map;

public final class HelpshiftBridge {

    private HelpshiftBridge() {
    }

    /**
     * Install (HelpshiftTitan.start, through HelpshiftInstallTask): makes the SDK's session, once,
     * and attaches it to the application; later calls keep the first session.
     */
    public static synchronized void install(Application application, String appId, String domain) {
        if (GameSession.instance == null) {
            GameSession session = new GameSession();
            session.initializer.start();
            session.attach(application);
            GameSession.instance = session;
        }
    }

    public static void setup(Activity activity, Map config) {
    }

    public static void start(Activity activity, Map config) {
    }

    public static void trackEvent(Activity activity, String sectionId, Map config) {
    }

    public static void identify(Activity activity, String faqId, Map config) {
    }

    public static void remove(String breadcrumb) {
    }

    public static void handleValue(String token) {
    }

    public static void track(Map data) {
    }

    public static void handlePush(Map data) {
    }

    /** No support conversation exists here, so nothing is ever unread. */
    public static int requestUnreadMessageCount() {
        return 0;
    }
}
