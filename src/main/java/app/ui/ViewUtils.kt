/*
 * Gives callers a static setter for a view's layout direction.
 */
package app.ui

import android.view.View

object ViewUtils {
    /** Sets [view]'s layout direction: 1 right-to-left, 0 left-to-right (View.LAYOUT_DIRECTION_*). */
    @JvmStatic
    fun setLayoutDirection(view: View, direction: Int) {
        // The value is passed through unchanged, so View's other LAYOUT_DIRECTION_* values work
        // too.
        view.layoutDirection = direction
    }
}
