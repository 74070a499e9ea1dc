/*
 * Wraps ViewCompat's layout-direction lookup.
 */
package viewcompat

import android.view.View
import androidx.core.view.ViewCompat

/** The resolved layout direction of a view (ViewCompat), as FlowPhaseIndicator reads it. */
object LayoutDirection {
    /**
     * Returns ViewCompat.LAYOUT_DIRECTION_LTR or LAYOUT_DIRECTION_RTL.
     */
    fun get(view: View): Int = ViewCompat.getLayoutDirection(view)
}
