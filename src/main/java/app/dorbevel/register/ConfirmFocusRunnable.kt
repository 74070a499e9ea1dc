package app.dorbevel.register

class ConfirmFocusRunnable : Runnable {
    val listener: ConfirmFocusListener

    constructor(listener: ConfirmFocusListener) {
        this.listener = listener
    }

    override fun run() {
        // Does nothing if getFlowFragment returns null by the time the post runs.
        val fragment = listener.fragment.getFlowFragment()
        if (fragment != null) {
            fragment.hideKeyboardUnless(ConfirmIsEditTextPredicate.INSTANCE)
        }
    }
}
