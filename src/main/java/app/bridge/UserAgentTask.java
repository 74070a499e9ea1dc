/*
 * Stores the default WebView user agent, or a fixed fallback text on failure, in slot 0 of a
 * shared array. It then notifies a thread waiting on this task's monitor.
 */
package app.bridge;

import android.webkit.WebSettings;

import com.sellerex.titan.GameApp;

public final class UserAgentTask implements Runnable {
    public final String[] userAgentHolder;
    public UserAgentTask(String[] userAgentHolder) {
        this.userAgentHolder = userAgentHolder;
    }

    @Override
    public final void run() {
        try {
            this.userAgentHolder[0] = WebSettings.getDefaultUserAgent(GameApp.getInstance());
        } catch (Exception e) {
            this.userAgentHolder[0] = "User agent not available";
        }

        // notify only wakes a thread that called wait on this same task object.
        synchronized(this) {
            this.notify();
        }
    }
}
