/*
 * Gesture listener for a TitanWebView that detects a rightward fling and posts a SwipeRightTask
 * through the app's runOnView.
 */
package app.bridge;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.TitanWebView;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public TitanWebView webView;

    public SwipeGestureListener(TitanWebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // The finger must travel more than 120 px to the right, and the horizontal speed, in
        // either direction, must exceed 200 px/s; for example, dx 150 with velocity -250
        // qualifies.
        if (end.getX() - start.getX() > 120.0F && Math.abs(velocityX) > 200.0F) {
            GameApp.getInstance().runOnView(new SwipeRightTask(this));
        }

        // Returning false leaves the fling unconsumed.
        return false;
    }
}
