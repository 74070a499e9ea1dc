/*
 * Runnable that evaluates the given script content in the owner's HSWebView, passing no result
 * callback.
 */
package app.helpcenter;

import com.helpshift.views.HSWebView;

import app.web.WebViewScripts;

public final class WebViewLoadTask implements Runnable {

    public final WebViewHost owner;
    public final String content;

    public WebViewLoadTask(WebViewHost owner, String content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void run() {
        HSWebView webView = owner.webView;
        // The web view is read when the task runs, so a null field at that moment drops the
        // content.
        if (webView == null) return;

        WebViewScripts.evaluate(webView, content, null);
    }
}
