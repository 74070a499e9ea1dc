/*
 * Runnable that forwards a page-started URL to the web view client's listener when run, so the
 * notification can be posted rather than delivered inline.
 */
package app.bridge;

import com.sellerex.titan.TitanWebView.TitanWebViewClient;

public final class PageStartedNotifier implements Runnable {
    public final TitanWebViewClient client;
    public final String url;

    public PageStartedNotifier(TitanWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public final void run() {
        TitanWebViewClient webViewClient = this.client;
        String pageUrl = this.url;
        webViewClient.listener.onPageStarted(pageUrl);
    }
}
