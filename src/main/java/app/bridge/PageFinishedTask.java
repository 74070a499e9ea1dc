/*
 * Deferred callback that forwards a finished page URL, fixed at construction, to the web view
 * client's listener.onPageFinished when run.
 */
package app.bridge;

import com.sellerex.titan.TitanWebView;

public final class PageFinishedTask implements Runnable {
    public final TitanWebView.TitanWebViewClient client;
    public final String url;

    public PageFinishedTask(TitanWebView.TitanWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public final void run() {
        this.client.listener.onPageFinished(this.url);
    }
}
