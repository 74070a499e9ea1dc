/*
 * Reads a view's resolved layout direction through ViewCompat, under two names.
 */
package app.layout

import android.view.View
import androidx.core.view.ViewCompat

/** The resolved layout direction of a view (ViewCompat): 1 is right-to-left. */
object LayoutDirection {
    /**
     * 0 is left-to-right; the value is read fresh on every call.
     */
    fun of(view: View): Int = ViewCompat.getLayoutDirection(view)

    /** [of] under the name the tutorial's image pager calls. */
    fun getDirection(view: View): Int = of(view)
}
