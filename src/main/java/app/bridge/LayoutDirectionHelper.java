/*
 * Forces a FrameLayout to lay out left-to-right regardless of the locale's direction.
 */
package app.bridge;

import android.view.View;
import android.widget.FrameLayout;

public final class LayoutDirectionHelper {

    public static void forceLeftToRight(FrameLayout layout) {
        layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }
}
