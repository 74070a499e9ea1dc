/*
 * Runnable that loads the stored HTML string into the wrapped WebView as text/html, passing null
 * as the encoding argument to loadData.
 */
package app.bridge;

import com.sellerex.titan.TitanWebView;

public final class WebViewLoadDataTask implements Runnable {
    public final TitanWebView webView;
    public final String html;

    public WebViewLoadDataTask(TitanWebView webView, String html) {
        this.webView = webView;
        this.html = html;
    }

    @Override
    public final void run() {
        TitanWebView wv = this.webView;
        String htmlContent = this.html;
        wv.webView.loadData(htmlContent, "text/html", null);
    }
}
