// Stand-in for the support desk SDK's chat sync (here app.sync.ChatSyncTask; the SDK is not
// served). No support desk is reachable, so there is nothing to sync: execute() does nothing.
package app.sync;

public class ChatSyncTask {
    public ChatSyncTask(Object platform, Object device, Object persistentStorage, Object configManager, Object networkManager) {
    }

    public void execute() {
    }
}
