/*
 * Shows any failure of the send login email request as an error through the fragment's activity,
 * and does nothing when there is no activity.
 */
package login.ui

import app.ui2.mainActivity

internal object LoginErrorHandler : (EnterEmailFragment, Exception) -> Unit {
    override fun invoke(enterEmailFragment: EnterEmailFragment, e: Exception) {
        enterEmailFragment.mainActivity?.showErrorForException(e, null)
    }
}
