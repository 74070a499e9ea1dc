/*
 * Thin forwards to ViewCompat.
 */
package viewutil

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat

/** ViewCompat's layout-direction and accessibility calls, under the name the custom views use. */
object LayoutDirection {
    /**
     * This is the same call as the viewcompat and viewsupport wrappers make.
     */
    fun getLayoutDirection(view: View): Int = ViewCompat.getLayoutDirection(view)

    /**
     * Passing null removes a delegate that was set earlier.
     */
    fun setAccessibilityDelegate(view: View, delegate: AccessibilityDelegateCompat?) =
        ViewCompat.setAccessibilityDelegate(view, delegate)
}
