// Stand-in for the support desk SDK's public facade (the SDK's static entry points, here named
// support.bridge.HelpshiftBridge), which is not served. Only the calls the game glue makes:
// install, showFAQs (setup), showConversation (start), showFAQSection (trackEvent), showSingleFAQ
// (identify), leaveBreadcrumb (remove), registerPushToken (handleValue) and the two push handlers
// (track, handlePush), and the unread message count. They hand on to the SDK's own tasks in the
// tree (support/bridge): install runs AppInitTask; the show calls post the help center, webchat,
// FAQ section and single FAQ launchers to the main thread (through TaskDispatcher), which start the
// screen host HSMainActivity with their mode; a push's alert goes to AlertDispatch. No support desk
// is reachable here: breadcrumbs and the push token are dropped, and nothing is unread.
package support.bridge;

import android.app.Activity;
import android.app.Application;

import app.notif.GameSession;
import app.util2.ListUtils;

import com.sellerex.titan.GameApp;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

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
            new AppInitTask(session, application, new HashMap()).run();
            GameSession.instance = session;
        }
    }

    /** Show FAQs: the help center's main page. */
    public static void setup(Activity activity, Map config) {
        onMainThread(new HelpCenterLauncher(config, GameSession.instance, (GameApp) activity));
    }

    /** Show conversation: the webchat. */
    public static void start(Activity activity, Map config) {
        onMainThread(new WebchatLauncher(config, GameSession.instance, (GameApp) activity));
    }

    public static void trackEvent(Activity activity, String sectionId, Map config) {
        onMainThread(new FaqSectionLauncher(config, GameSession.instance, (GameApp) activity, sectionId));
    }

    public static void identify(Activity activity, String faqId, Map config) {
        onMainThread(new SingleFaqLauncher(config, GameSession.instance, (GameApp) activity, faqId));
    }

    /** The launchers start an activity: they run on the main thread, once the SDK is installed. */
    private static void onMainThread(Runnable launcher) {
        if (GameSession.instance != null) {
            ListUtils.runOnMainThread(() -> {
                launcher.run();
                return Unit.INSTANCE;
            });
        }
    }

    public static void remove(String breadcrumb) {
    }

    public static void handleValue(String token) {
    }

    /** A support desk push (its "alert") is shown by the session, off the caller's thread. */
    public static void track(Map data) {
        handlePush(data);
    }

    public static void handlePush(Map data) {
        if (GameSession.instance != null) {
            GameSession.instance.executor.execute(new AlertDispatch(GameSession.instance, data));
        }
    }

    /** No support conversation exists here, so nothing is ever unread. */
    public static int requestUnreadMessageCount() {
        return 0;
    }
}
