package app.dorbevel.register

class ConfirmFocusRunnable : Runnable {
    val listener: ConfirmFocusListener

    constructor(listener: ConfirmFocusListener) {
        this.listener = listener
    }

    override fun run() {
        // Does nothing if flowFragment is null by the time the post runs.
        val fragment = listener.fragment.flowFragment
        if (fragment != null) {
            fragment.hideKeyboardUnless(ConfirmIsEditTextPredicate.INSTANCE)
        }
    }
}
