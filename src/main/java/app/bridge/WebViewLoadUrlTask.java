/*
 * Runnable that runs the stored script in the wrapped WebView's current page by loading it as a
 * javascript: URL instead of navigating away.
 */
package app.bridge;

import com.sellerex.titan.TitanWebView;

public final class WebViewLoadUrlTask implements Runnable {
    public final TitanWebView webView;
    public final String script;

    public WebViewLoadUrlTask(TitanWebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public final void run() {
        TitanWebView wv = this.webView;
        String js = this.script;
        wv.webView.loadUrl("javascript:" + js);
    }
}
