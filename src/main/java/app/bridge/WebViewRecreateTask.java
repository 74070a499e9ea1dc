/*
 * Replaces a TitanWebView's inner web view with a fresh one. The old view is removed from the
 * container and destroyed, and createWebView builds the new one. Saved layout params are then
 * reapplied to the container, the owner's url is reloaded and the requested visibility is set.
 */
package app.bridge;

import com.sellerex.titan.TitanWebView;

public final class WebViewRecreateTask implements Runnable {
    public final TitanWebView.TitanWebViewClient client;
    public final int visibility;

    public WebViewRecreateTask(TitanWebView.TitanWebViewClient client, int visibility) {
        this.client = client;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        TitanWebView webView = this.client.owner;
        String url = webView.url;
        webView.container.removeView(webView.webView);
        this.client.owner.webView.destroy();
        this.client.owner.webView = null;
        this.client.owner.createWebView();
        if(this.client.owner.layoutParams != null) {
            this.client.owner.container.setLayoutParams(this.client.owner.layoutParams);
        }

        // The url is read from the owner after recreation; when it is null, the new view loads
        // nothing.
        if(this.client.owner.url != null) {
            this.client.owner.webView.loadUrl(this.client.owner.url);
        }

        this.client.owner.webView.setVisibility(this.visibility);
    }
}
