// Stand-in for the support desk SDK's core session object (here app.notif.GameSession): the one
// instance the SDK's entry points and tasks reach through GameSession.instance, with its executor,
// buses and stores. The SDK is not served. The stand-in holds the user's name and language and the
// feature toggle in memory and runs posted work; no support desk is reached.
package app.notif;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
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
        public final List<Object> events = new ArrayList<>();

        public Bus(ExecutorService executor) {
            this.executor = executor;
        }

        public void post(Runnable task) {
            executor.execute(task);
        }

        /** Events are kept for whoever listens; none does here. */
        public synchronized void post(Object event) {
            if (event instanceof Runnable) {
                post((Runnable) event);
            } else {
                events.add(event);
            }
        }
    }

    public static class UserStore {
        public String name;
        public boolean loaded;

        public void load() {
            loaded = true;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class AlertHandler {
        public String lastAlert;

        public void showAlert(String alert, boolean fromPush) {
            lastAlert = alert;
        }
    }

    public static class Initializer {
        public boolean started;

        public void start() {
            started = true;
        }
    }

    /** Takes the language the game sets. */
    public static class MessageTarget {
        public String language;

        public void send(String message) {
            language = message;
        }
    }

    public static class FeatureToggle {
        public boolean enabled;

        public void enable() {
            enabled = true;
        }

        public void disable() {
            enabled = false;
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
        public boolean started;

        public void start() {
            started = true;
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
