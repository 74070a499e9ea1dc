/*
 * Resets the wrapped web view: hides it, clears history and cache including disk files, loads
 * about:blank, frees memory, then removes its parent container from layout.
 */
package app.bridge;

import android.view.View;

import com.sellerex.titan.TitanWebView;

public final class WebViewResetTask implements Runnable {

	public final TitanWebView webView;

	public WebViewResetTask( TitanWebView webView ) {
		this.webView = webView;
	}

	@Override
	public final void run() {
		webView.hide();
		webView.webView.clearHistory();
		webView.webView.clearCache( true );
		webView.webView.loadUrl( "about:blank" );
		webView.webView.freeMemory();

		( (View) webView.webView.getParent() ).setVisibility( View.GONE );
	}
}
