package viewsupport

import androidx.core.view.AccessibilityDelegateCompat

/** AndroidX's accessibility delegate, under the name the custom views extend. */
typealias AccessibilityDelegateBase = AccessibilityDelegateCompat

/** ViewCompat's layout direction, as the navigation buttons read it. */
object LayoutDirections {
    fun getLayoutDirection(view: android.view.View): Int = androidx.core.view.ViewCompat.getLayoutDirection(view)
}
