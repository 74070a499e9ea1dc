// Stand-in for the support desk SDK's web view (com.helpshift.views.HSWebView), which is not
// served: a plain WebView.
package com.helpshift.views;

import android.content.Context;
import android.webkit.WebView;

public class HSWebView extends WebView {
    public HSWebView(Context context) {
        super(context);
    }
}
