/*
 * Runnable that sets the wrapped WebView's alpha to the stored value when run; WebViewHideTask
 * sets alpha to 0 when hiding.
 */
package app.bridge;

import com.sellerex.titan.TitanWebView;

public final class WebViewSetAlphaTask implements Runnable {
    public final TitanWebView webView;
    public final float alpha;

    public WebViewSetAlphaTask(TitanWebView webView, float alpha) {
        this.webView = webView;
        this.alpha = alpha;
    }

    @Override
    public final void run() {
        TitanWebView wv = this.webView;
        float a = this.alpha;
        wv.webView.setAlpha(a);
    }
}
