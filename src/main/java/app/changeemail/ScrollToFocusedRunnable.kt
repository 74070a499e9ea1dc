/*
 * Asks the change-email fragment, if it is found, to hide the keyboard unless EditTextPredicate
 * matches.
 */
package app.changeemail

class ScrollToFocusedRunnable(private val listener: FocusScrollListener) : Runnable {

  override fun run() {
    val changeEmailFragment = listener.fragment.getChangeEmailFragment()
    changeEmailFragment?.hideKeyboardUnless(EditTextPredicate)
  }

}
