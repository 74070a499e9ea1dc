// Stand-in for the support desk SDK's core session object (here app.notif.GameSession): the one
// instance the SDK's entry points and tasks reach through GameSession.instance, with its executor,
// buses and stores. The SDK is not served. The stand-in runs posted work and drops the rest; no
// support desk is reached.
package app.notif;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameSession {

    /** The session; null until the support desk SDK is installed. */
    public static GameSession instance;

    public static boolean isInitialized() {
        return instance != null;
    }

    public static boolean isSessionActive() {
        return instance != null && instance.application != null;
    }

    /** Runs posted work in order, off the caller's thread. */
    public static class Bus {
        public final ExecutorService executor;

        public Bus(ExecutorService executor) {
            this.executor = executor;
        }

        public void post(Runnable task) {
            executor.execute(task);
        }

        /** Runs a Runnable event; others are dropped, as nobody listens here. */
        public void post(Object event) {
            if (event instanceof Runnable) {
                post((Runnable) event);
            }
        }
    }

    public static class UserStore {
        public void load() {
        }

        public void setName(String name) {
        }
    }

    public static class AlertHandler {
        public void showAlert(String alert, boolean fromPush) {
        }
    }

    public static class Initializer {
        public void start() {
        }
    }

    /** Takes the language the game sets. */
    public static class MessageTarget {
        public void send(String message) {
        }
    }

    public static class FeatureToggle {
        public void enable() {
        }

        public void disable() {
        }
    }

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Bus messageBus = new Bus(executor);
    public final Bus eventBus = new Bus(executor);
    public final Initializer initializer = new Initializer();
    public final UserStore userStore = new UserStore();
    public final AlertHandler alertHandler = new AlertHandler();
    public final MessageTarget messageTarget = new MessageTarget();
    public final FeatureToggle featureToggle = new FeatureToggle();
    public boolean loaded;
    public boolean loggingEnabled;
    public Application application;

    /** The support desk's poller of new chat messages (app/chat's sync task starts it). */
    public static class ChatPoller {
        public void start() {
        }
    }

    // What the chat sync task of app/chat reaches (support desk internals, held in memory here).
    public final app.launch.LaunchSyncManager launchSyncManager = new app.launch.LaunchSyncManager();
    public final app.account.ChatConnection chatConnection = new app.account.ChatConnection();
    public final ChatPoller chatPoller = new ChatPoller();
    public Object platform;
    public Object device;
    public Object persistentStorage;
    public Object configManager;
    public Object networkManager;

    public void attach(Application application) {
        this.application = application;
    }

    public Bus eventBus() {
        return eventBus;
    }

    public UserStore userStore() {
        return userStore;
    }

    public AlertHandler alertHandler() {
        return alertHandler;
    }

    public MessageTarget messageTarget() {
        return messageTarget;
    }

    public FeatureToggle featureToggle() {
        return featureToggle;
    }
}
