/*
 * Runnable that asks the controller's chat view to refresh the chat and skips the call if the
 * weakly held view is gone.
 */
package app.chat;

public final class ChatViewRefreshRunnable implements Runnable {
    public final ChatController controller;

    public ChatViewRefreshRunnable(ChatController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        ChatView view = this.controller.viewRef.get();
        if (view != null) {
            view.refreshChat();
        }
    }
}
