// Stand-in for the support desk SDK's script runner for its web views (here app.web.WebViewScripts;
// the SDK is not served): runs the script in the page and hands the result to the callback.
package app.web;

import android.webkit.ValueCallback;
import android.webkit.WebView;

public final class WebViewScripts {
    private WebViewScripts() {
    }

    public static void evaluate(WebView webView, String script, ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }
}
