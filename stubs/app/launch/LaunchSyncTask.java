// Stand-in for the support desk SDK's launch report (here app.launch.LaunchSyncTask; the SDK is not
// served). No support desk is reachable, so "sending" the launches only marks them sent.
package app.launch;

import org.json.JSONArray;

public class LaunchSyncTask implements Runnable {
    public final LaunchSyncManager manager;
    public final JSONArray launches;
    public final long timeMillis;

    public LaunchSyncTask(LaunchSyncManager manager, JSONArray launches, long timeMillis) {
        this.manager = manager;
        this.launches = launches;
        this.timeMillis = timeMillis;
    }

    @Override
    public void run() {
        manager.onLaunchesSent(launches, timeMillis);
    }
}
