/*
 * Forces left-to-right direction on FrameLayout layout params, whatever the locale's direction is.
 */
package app.bridge;

import android.view.View;
import android.widget.FrameLayout;

public final class LayoutParamsHelper {

    public static void forceLeftToRightParams(FrameLayout.LayoutParams lp) {
        lp.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }
}
