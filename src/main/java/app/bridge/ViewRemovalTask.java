/*
 * Performs one of two view jobs chosen by kind. Kind 0 detaches an ScInfoBox's layout from its
 * CoordinatorLayout. Any other kind refreshes a TitanWebView's canGoBack flag from its inner web
 * view. The target is cast without a check, so its type must match the kind.
 */
package app.bridge;

import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.sellerex.titan.ScInfoBox;
import com.sellerex.titan.TitanWebView;

public final class ViewRemovalTask implements Runnable {
    public final int kind;
    public final Object target;

    public ViewRemovalTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:
                ScInfoBox scInfoBox = (ScInfoBox)this.target;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout)scInfoBox.layout.getParent();
                // A layout that is already detached has no parent and is left alone.
                if (coordinatorLayout != null) {
                    coordinatorLayout.removeView(scInfoBox.layout);
                    // Once the last child is gone, the empty coordinator is itself removed from
                    // its parent.
                    if (coordinatorLayout.getChildCount() == 0) {
                        ((ViewGroup)coordinatorLayout.getParent()).removeView(coordinatorLayout);
                    }
                }
                break;
            case 1:
            // Every kind other than 0, not only 1, takes the web view branch.
            default:
                TitanWebView webView = ((TitanWebView.TitanWebViewClient)this.target).owner;
                webView.canGoBack = webView.webView.canGoBack();
        }
    }
}
