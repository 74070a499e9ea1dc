/*
 * Failure handler for donations; it shows the exception through the fragment's activity, or does
 * nothing if there is none.
 */
package app.donate

import app.ui2.mainActivity

object ShowErrorAction : (DonateFragment, Exception) -> Unit {
    override fun invoke(fragment: DonateFragment, e: Exception) {
        fragment.mainActivity?.also {
            it.showErrorForException(e, null)
        }
    }
}
