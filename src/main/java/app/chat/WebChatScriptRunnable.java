/*
 * Runnable that evaluates its script in the fragment's web view through WebViewScripts and hands
 * the result to the given callback. If the fragment has no web view at run time, the script is
 * dropped.
 */
package app.chat;

import android.webkit.ValueCallback;

import com.helpshift.views.HSWebView;

import app.web.WebViewScripts;

public final class WebChatScriptRunnable implements Runnable {
    public final ValueCallback callback;
    public final ChatFragment fragment;
    public final String script;

    public WebChatScriptRunnable(ChatFragment hSChatFragment, String script, WebChatValueCallback valueCallback) {
        this.fragment = hSChatFragment;
        this.script = script;
        this.callback = valueCallback;
    }

    @Override
    public final void run() {
        HSWebView hSWebView = this.fragment.webView;
        if (hSWebView != null) {
            WebViewScripts.evaluate(hSWebView, this.script, this.callback);
        }
    }
}
