/*
 * Runnable that asks the controller's chat view to finish the chat and does nothing if the weakly
 * held view is gone.
 */
package app.chat;

public final class ChatViewFinishRunnable implements Runnable {
    public final ChatController controller;

    public ChatViewFinishRunnable(ChatController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        ChatView view = this.controller.viewRef.get();
        if (view != null) {
            view.finishChat();
        }
    }
}
