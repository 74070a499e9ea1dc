/*
 * Runnable that passes its message string to the controller's config store through updateConfig
 * under the webchat key.
 */
package app.chat;

public final class WebChatEventRunnable implements Runnable {
    public final ChatController controller;
    public final String message;

    public WebChatEventRunnable(ChatController controller, String message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public final void run() {
        controller.config.updateConfig("webchat", message);
    }
}
