// Stand-in for the support desk SDK's holder of its help-center web view (here
// app.helpcenter.WebViewHost; the SDK is not served).
package app.helpcenter;

import com.helpshift.views.HSWebView;

public class WebViewHost {
    /** Null until the help center's web view is made. */
    public HSWebView webView;
}
