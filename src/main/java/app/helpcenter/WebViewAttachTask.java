/*
 * Runnable that hands the given WebView to the help-center view through attachWebView, and does
 * nothing if the weakly held view has already been collected.
 */
package app.helpcenter;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

import common.CallbackHolder;

public final class WebViewAttachTask implements Runnable {

    public final CallbackHolder holder;
    public final WebView webView;

    public WebViewAttachTask(CallbackHolder holder, WebView webView) {
        this.holder = holder;
        this.webView = webView;
    }

    @Override
    public final void run() {
        HelpCenterView view = (HelpCenterView) ((WeakReference) holder.viewRef).get();
        if (view != null) {
            view.attachWebView(webView);
        }
    }
}
