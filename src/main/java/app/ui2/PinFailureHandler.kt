/*
 * Turns a failed PIN request into an error shown by the page's activity.
 */
package app.ui2

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * A failed PIN request: shows the error for the exception on the page's main activity. The page is
 * held weakly; a collected page shows nothing. [kind] is the caller's page index (1: the
 * young-player login PIN page).
 */
class PinFailureHandler(private val pageRef: WeakReference<out Fragment>, private val kind: Int) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        // A null mainActivity also ends the call without showing anything.
        pageRef.get()?.mainActivity?.showErrorForException(e, null)
    }
}
