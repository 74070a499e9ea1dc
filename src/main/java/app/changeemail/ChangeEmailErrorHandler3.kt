/*
 * Failure callback for the confirm request: it re-enables both dialog buttons, then shows the
 * exception through the main activity when there is one.
 */
package app.changeemail

import app.ui2.mainActivity

class ChangeEmailErrorHandler3(private val confirmListener: ChangeEmailConfirmListener) : (Exception) -> Unit {

  override fun invoke(e: Exception) {
    confirmListener.dialog.setLoading(false, false)
    confirmListener.dialog.mainActivity?.showErrorForException(e, null)
  }

}
