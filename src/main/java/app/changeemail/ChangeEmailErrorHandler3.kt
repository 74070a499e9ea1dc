package app.changeemail

import app.ui2.getMainActivity

class ChangeEmailErrorHandler3(private val confirmListener: ChangeEmailConfirmListener) : (Exception) -> Unit {

  override fun invoke(e: Exception) {
    confirmListener.dialog.setLoading(false, false)
    confirmListener.dialog.getMainActivity()?.showErrorForException(e, null)
  }

}
