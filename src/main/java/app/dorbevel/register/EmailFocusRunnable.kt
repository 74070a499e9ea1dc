package app.dorbevel.register

class EmailFocusRunnable : Runnable {
    val listener: EmailFocusListener

    constructor(listener: EmailFocusListener) {
        this.listener = listener
    }

    override fun run() {
        // Does nothing if getFlowFragment returns null by the time the post runs.
        val fragment = listener.fragment.getFlowFragment()
        if (fragment != null) {
            fragment.hideKeyboardUnless(IsEditTextPredicate.INSTANCE)
        }
    }
}
