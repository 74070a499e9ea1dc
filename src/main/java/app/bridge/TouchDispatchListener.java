/*
 * Forwards every touch on the listened view to the app's main view, then returns false so the
 * original view still handles it.
 */
package app.bridge;

import android.view.MotionEvent;
import android.view.View;

import com.sellerex.titan.GameApp;

public final class TouchDispatchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        GameApp.getInstance().getView().dispatchTouchEvent(event);
        return false;
    }
}
