// Stand-in for the game engine's in-game web view (com.sellerex.titan.TitanWebView and its
// TitanWebViewClient): a WebView in a container over the game, the state the app/bridge web view
// tasks read and write, and a client that hands page events on through those tasks to a listener
// (the engine's native side, not in the project).
package com.sellerex.titan;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.bridge.PageFinishedTask;
import app.bridge.PageStartedNotifier;
import app.bridge.ReceivedErrorNotifier;
import app.bridge.ViewRemovalTask;
import app.bridge.WebViewHideTask;

public class TitanWebView {

    /** What the game is told about pages. */
    public interface Listener {
        void onPageStarted(String url);

        void onPageFinished(String url);

        void onReceivedError(String url);
    }

    public final GameApp activity;
    public final Listener listener;
    public final ViewGroup container;
    public ViewGroup.LayoutParams layoutParams;
    public WebView webView;
    public String url;
    public String currentUrl;
    public boolean canGoBack;
    public ValueCallback<Uri[]> filePathCallback;
    public ValueCallback<Uri> uploadMessage;

    public TitanWebView(GameApp activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        this.container = new FrameLayout(activity);
        createWebView();
    }

    public void createWebView() {
        webView = new WebView(activity);
        webView.setWebViewClient(new TitanWebViewClient(this, listener));
        container.addView(webView, new FrameLayout.LayoutParams(-1, -1));
    }

    public void hide() {
        activity.runOnUiThread(new WebViewHideTask(this));
    }

    /** The engine hands the gesture to the game. */
    public void onSwipeRight() {
    }

    /** The engine tells the game that the web view has finished hiding (HideNativeTask). */
    public void onHidden() {
    }

    public static class TitanWebViewClient extends WebViewClient {
        public final TitanWebView owner;
        public final Listener listener;

        public TitanWebViewClient(TitanWebView owner, Listener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            owner.url = url;
            owner.activity.runOnView(new PageStartedNotifier(this, url));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            owner.activity.runOnUiThread(new ViewRemovalTask(this, 1));
            owner.activity.runOnView(new PageFinishedTask(this, url));
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                owner.activity.runOnView(new ReceivedErrorNotifier(this, request.getUrl().toString()));
            }
        }
    }
}
