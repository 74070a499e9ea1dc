/*
 * Asks the flow host, if there is one, to hide the keyboard unless EditTextFilter matches.
 */
package elsato

class ScrollFocusRunnable(private val listener: ScrollOnFocusListener) : Runnable {
    override fun run() {
        listener.fragment.getProtectionFragment()?.hideKeyboardUnless(EditTextFilter)
    }
}
