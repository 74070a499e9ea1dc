/*
 * Animation listener that, at the end of a hide animation, sets a TitanWebView's inner web view
 * and that view's parent to GONE, then posts a HideNativeTask through runOnView.
 */
package app.bridge;

import android.view.View;
import android.view.animation.Animation;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.TitanWebView;

public final class WebViewHideListener implements Animation.AnimationListener {
    public final TitanWebView view;
    public final boolean animate;

    public WebViewHideListener(TitanWebView view, boolean animate) {
        this.view = view;
        this.animate = animate;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // With animate false, the animation's end does nothing and the views keep their
        // visibility.
        if(this.animate) {
            // 8 is View.GONE, so the views also stop taking layout space.
            this.view.webView.setVisibility(8);
            ((View)this.view.webView.getParent()).setVisibility(8);
            GameApp.getInstance().runOnView(new HideNativeTask(this));
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
