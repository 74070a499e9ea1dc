/*
 * Turns on WebView contents debugging, a process-wide setting that affects every WebView.
 */
package app.bridge;

import android.webkit.WebView;

public final class WebDebugHelper {

    public static void enableWebDebugging() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
