/*
 * Runnable that forwards a received-error event with the failing URL to the web view client's
 * listener when run, so the notification can be posted instead of delivered inline.
 */
package app.bridge;

import com.sellerex.titan.TitanWebView.TitanWebViewClient;

public final class ReceivedErrorNotifier implements Runnable {
    public final TitanWebViewClient client;
    public final String errorUrl;

    public ReceivedErrorNotifier(TitanWebViewClient client, String errorUrl) {
        this.client = client;
        this.errorUrl = errorUrl;
    }

    @Override
    public final void run() {
        TitanWebViewClient webViewClient = this.client;
        String url = this.errorUrl;
        webViewClient.listener.onReceivedError(url);
    }
}
