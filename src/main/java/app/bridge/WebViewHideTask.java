/*
 * Hides the wrapped WebView by zeroing its alpha and making it invisible, then closes the soft
 * keyboard through the view's window token and drops its focus. Finally it restores the app's
 * system UI visibility immediately and again through the delayed call with 2000.
 */
package app.bridge;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.TitanWebView;

public final class WebViewHideTask implements Runnable {
    public final TitanWebView webView;

    public WebViewHideTask(TitanWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        TitanWebView wv = this.webView;
        wv.webView.setAlpha(0.0f);
        wv.webView.setVisibility(View.INVISIBLE);
        GameApp app = GameApp.getInstance();

        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no input method manager the keyboard step is skipped, but the remaining steps still
        // run.
        if (imm != null) {
            IBinder windowToken = wv.webView.getWindowToken();
            imm.hideSoftInputFromWindow(windowToken, 0);
        }

        wv.webView.clearFocus();
        app.setSystemUiVisibility();
        app.setSystemUiVisibilityDelayed(2000L);
    }
}
