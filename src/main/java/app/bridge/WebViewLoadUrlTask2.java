/*
 * Loads the URL into the wrapper's inner WebView and records it as currentUrl; when no inner
 * WebView exists, nothing happens and currentUrl stays unchanged.
 */
package app.bridge;

import com.sellerex.titan.TitanWebView;

public final class WebViewLoadUrlTask2 implements Runnable {

	public final TitanWebView	webView;
	public final String		url;


	public WebViewLoadUrlTask2( TitanWebView webView, String url ) {
		this.webView = webView;
		this.url = url;
	}

	@Override
	public final void run() {
		if( webView.webView != null ) {
			webView.webView.loadUrl( url );
			webView.currentUrl = url;
		}
	}
}
