// Stand-in for the support desk SDK's app-launch and event reporter (here
// app.launch.LaunchSyncManager; the SDK is not served): launches and events are kept in memory, the
// last sync time in the SDK's preferences, and sending runs on a single network thread.
package app.launch;

import android.content.SharedPreferences;

import app.concurrent.TaskExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class LaunchSyncManager {

    public static class Storage {
        /** The SDK's preferences (a SharedPreferences); null until the session is attached. */
        public Object sharedPreferences;
    }

    public static class EventStore {
        public final Storage storage = new Storage();
        public final JSONArray pendingEvents = new JSONArray();

        public synchronized JSONArray getPendingEvents() {
            return pendingEvents;
        }
    }

    public static class Executors2 {
        private final ExecutorService thread = Executors.newSingleThreadExecutor();
        public final Object networkExecutor = (TaskExecutor) thread::execute;
    }

    public final EventStore eventStore = new EventStore();
    public final Executors2 executors = new Executors2();
    private final JSONArray launchEvents = new JSONArray();

    public synchronized void recordAppLaunch(long timeMillis) {
        launchEvents.put(timeMillis);
    }

    public synchronized JSONArray getLaunchEvents() {
        return launchEvents;
    }

    /** Called once the launches up to timeMillis are sent: forgets them and notes the time. */
    public synchronized void onLaunchesSent(JSONArray sent, long timeMillis) {
        for (int i = launchEvents.length() - 1; i >= 0; i--) {
            if (launchEvents.optLong(i) <= timeMillis) {
                launchEvents.remove(i);
            }
        }
        Object preferences = eventStore.storage.sharedPreferences;
        if (preferences instanceof SharedPreferences) {
            ((SharedPreferences) preferences).edit().putLong("app_launch_last_sync_timestamp", timeMillis).apply();
        }
    }
}
