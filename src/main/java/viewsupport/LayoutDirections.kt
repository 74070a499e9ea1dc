/*
 * A one-method wrapper around ViewCompat.getLayoutDirection.
 */
package viewsupport

/** ViewCompat's layout direction, as the navigation buttons read it. */
object LayoutDirections {
    /**
     * Compare the result with ViewCompat.LAYOUT_DIRECTION_RTL to detect right-to-left.
     */
    fun getLayoutDirection(view: android.view.View): Int = androidx.core.view.ViewCompat.getLayoutDirection(view)
}
