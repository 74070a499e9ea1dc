/*
 * Runnable that moves the wrapped WebView back one entry in its history when run.
 */
package app.bridge;

import com.sellerex.titan.TitanWebView;

public final class WebViewGoBackTask implements Runnable {
    public final TitanWebView webView;

    public WebViewGoBackTask(TitanWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        webView.webView.goBack();
    }
}
