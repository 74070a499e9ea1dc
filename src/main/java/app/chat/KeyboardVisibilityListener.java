/*
 * Layout listener that judges whether the soft keyboard is open from how much of the web view's
 * root height lies below the visible window frame. It notifies the fragment only when that state
 * flips.
 */
package app.chat;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ChatFragment fragment;

    public KeyboardVisibilityListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.fragment.webView == null) {
            return;
        }
        Rect rect = new Rect();
        this.fragment.webView.getWindowVisibleDisplayFrame(rect);
        double height = (double) this.fragment.webView.getRootView().getHeight();
        double bottom = (double) rect.bottom;
        Double.isNaN(height);
        // The keyboard counts as shown when it hides more than 15% of the root view.
        boolean keyboardVisible = height - bottom > height * 0.15d;
        // For example, a 2000 px root with a frame bottom of 1200 gives 800 > 300, so the keyboard
        // counts as shown; the fragment is notified only if this differs from its stored flag.
        if (keyboardVisible != this.fragment.keyboardVisible) {
            this.fragment.onKeyboardVisibilityChanged(keyboardVisible);
        }
        this.fragment.keyboardVisible = keyboardVisible;
    }
}
