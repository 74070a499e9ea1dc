/*
 * Runnable that, when run, asks the controller's chat connection to refresh its session.
 */
package app.chat;

public final class ChatSyncRunnable implements Runnable {
    public final ChatController controller;

    public ChatSyncRunnable(ChatController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        this.controller.session.refreshSession();
    }
}
