// Stand-in for a support desk SDK task (obfuscated androidx.recyclerview.widget.g_2; the SDK is not
// served). Kind 1, the only one called: send the pending events of a LaunchSyncManager. No support
// desk is reachable, so the events sent are dropped from the pending list.
package androidx.recyclerview.widget;

import app.launch.LaunchSyncManager;

import org.json.JSONArray;

public final class g_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public g_2(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (kind == 1) {
            JSONArray pending = ((LaunchSyncManager) owner).eventStore.getPendingEvents();
            JSONArray sent = (JSONArray) payload;
            synchronized (((LaunchSyncManager) owner).eventStore) {
                int count = Math.min(sent.length(), pending.length());
                for (int i = 0; i < count; i++) {
                    pending.remove(0);
                }
            }
        }
    }
}
