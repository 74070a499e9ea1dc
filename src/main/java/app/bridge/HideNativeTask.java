/*
 * When run, calls onHidden on the view held by the hide listener.
 */
package app.bridge;

/**
 * Tells the game, on its own thread, that the web view has finished hiding.
 */
public final class HideNativeTask implements Runnable {
    public final WebViewHideListener listener;

    public HideNativeTask(WebViewHideListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.view.onHidden();
    }
}
