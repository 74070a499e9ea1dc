/*
 * Delivers the result of a file-picker activity to a TitanWebView's pending upload callback, then
 * unregisters itself from the app. Only request code 41019 is handled. On Android 5.0 and later
 * the multi-file callback gets null on cancel or the parsed URIs on success. Older versions give
 * the single-URI callback the intent's data or null.
 */
package app.bridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebChromeClient;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.TitanWebView;

public final class FileChooserResultListener implements GameApp.OnActivityResultListener {
    public final TitanWebView webView;

    public FileChooserResultListener( TitanWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onActivityResult(int requestCode, int result, Intent intent) {
        if (requestCode == 41019) {
            // Each branch uses a different callback field on the web view, so only the field
            // matching the running API level is expected to be set.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Android >= 5.0
                if (webView.filePathCallback != null) {
                    // 0 is RESULT_CANCELED and -1 is RESULT_OK; any other result code calls
                    // neither branch.
                    if (result == 0) {
                        webView.filePathCallback.onReceiveValue(null);
                    } else if (result == -1) {
                        webView.filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result, intent));
                    }
                    // The callback is cleared whatever the result, so one chooser result can reach
                    // it only once.
                    webView.filePathCallback = null;
                }
            } else {
                // Android < 5.0
                if (webView.uploadMessage != null) {
                    Uri uri;
                    // A RESULT_OK without an intent also yields null, since there is no data to
                    // read.
                    if (result == -1 && intent != null) {
                        uri = intent.getData();
                    } else {
                        uri = null;
                    }
                    webView.uploadMessage.onReceiveValue(uri);
                    webView.uploadMessage = null;
                }
            }
            // Remove the listener after it's done
            GameApp.getInstance().removeActivityResultListener(this);
        }
    }
}
