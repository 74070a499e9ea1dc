/*
 * Runnable whose taskType picks one of two jobs. Type 0 tells the controller's chat view, if it is
 * still alive, that webchat has loaded. Any other type does launch work on the GameSession
 * instance: it records the launch and may send launch events, submits pending events, runs a
 * ChatSyncTask, and then either starts a token sync or starts the chat poller.
 */
package app.chat;

import android.content.SharedPreferences;

import androidx.core.widget.o_2;
import androidx.recyclerview.widget.g_2;

import org.json.JSONArray;

import app.account.ChatConnection;
import app.concurrent.TaskExecutor;
import app.notif.GameSession;
import app.launch.LaunchSyncManager;
import app.launch.LaunchSyncTask;
import app.sync.ChatSyncTask;
import games.callback.FabBehaviorAdapter;

public final class ChatTask implements Runnable {
    public final int taskType;
    public final Object payload;

    public ChatTask(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            // Here payload must be a ChatController or the cast fails, and the event is dropped if
            // the view was collected.
            case 0:
                ChatView chatView = (ChatView) ((ChatController) this.payload).viewRef.get();
                if (chatView != null) {
                    chatView.onWebchatLoaded();
                    return;
                }
                return;
            default:
                GameSession gameSession = GameSession.instance;
                LaunchSyncManager launchSyncManager = gameSession.launchSyncManager;
                boolean tokenSyncStarted;
                // The stored timestamp is read, the launch is recorded and the send decision is
                // made as one step with respect to other code locking the same manager.
                synchronized (launchSyncManager) {
                    // A missing timestamp reads as 0, so any real clock time passes the 24-hour
                    // check below; for example, 1,700,000,000,000 is far above 0 + 86,400,000.
                    long lastSyncTimestamp = ((SharedPreferences) launchSyncManager.eventStore.storage.sharedPreferences).getLong("app_launch_last_sync_timestamp", 0);
                    long currentTimeMillis = System.currentTimeMillis();
                    launchSyncManager.recordAppLaunch(currentTimeMillis);
                    tokenSyncStarted = false;
                    // 86,400,000 ms is 24 hours, and the stored timestamp must be more than that
                    // far behind now.
                    if (currentTimeMillis > lastSyncTimestamp + 86400000) {
                        long dayMillis = 86400000;
                        // Launch events are sent at most once per day.
                        if (lastSyncTimestamp / dayMillis != System.currentTimeMillis() / dayMillis) {
                            JSONArray launchEvents = launchSyncManager.getLaunchEvents();
                            if (!o_2.g(launchEvents)) {
                                ((TaskExecutor) launchSyncManager.executors.networkExecutor).submit(new LaunchSyncTask(launchSyncManager, launchEvents, currentTimeMillis));
                            }
                        }
                    }
                }
                LaunchSyncManager launchSyncManager2 = gameSession.launchSyncManager;
                // Pending events are read on every run of this branch, outside the lock, and may
                // be submitted through the same network executor.
                JSONArray pendingEvents = launchSyncManager2.eventStore.getPendingEvents();
                if (!o_2.g(pendingEvents)) {
                    ((TaskExecutor) launchSyncManager2.executors.networkExecutor).submit(new g_2(1, launchSyncManager2, pendingEvents));
                }
                new ChatSyncTask(gameSession.platform, gameSession.device, gameSession.persistentStorage, gameSession.configManager, gameSession.networkManager).execute();
                ChatConnection chatConnection = gameSession.chatConnection;
                // A token sync starts only if the token is not yet synced, sync is enabled and the
                // o_2.e check on the stored token fails; the FabBehaviorAdapter gets the result.
                if (!chatConnection.isTokenSynced() && chatConnection.isSyncEnabled() && !o_2.e(chatConnection.tokenStore.getToken())) {
                    chatConnection.apiClient.syncToken(chatConnection.tokenStore.getToken(), chatConnection.getUserDetails(), false, new FabBehaviorAdapter(chatConnection));
                    tokenSyncStarted = true;
                }
                // The poller starts only when this run issued no token sync.
                if (!tokenSyncStarted) {
                    gameSession.chatPoller.start();
                    return;
                }
                return;
        }
    }
}
