package app.dorbevel.register

class EmailFocusRunnable : Runnable {
    val listener: EmailFocusListener

    constructor(listener: EmailFocusListener) {
        this.listener = listener
    }

    override fun run() {
        // Does nothing if flowFragment is null by the time the post runs.
        val fragment = listener.fragment.flowFragment
        if (fragment != null) {
            fragment.hideKeyboardUnless(IsEditTextPredicate.INSTANCE)
        }
    }
}
