/*
 * Callbacks that the help-center tasks invoke on the screen, which they reach through the holder's
 * weak reference.
 */
package app.helpcenter;

import android.content.Intent;
import android.webkit.WebView;

public interface HelpCenterView {

    void prepareView();

    void handleIntent(Intent intent);

    void showLoading();

    void hideLoading();

    void loadUrl(String url);

    void refreshContent();

    void showError();

    void attachWebView(WebView webView);

    void reload();
}
