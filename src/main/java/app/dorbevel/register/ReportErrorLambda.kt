package app.dorbevel.register

import app.ui2.mainActivity

class ReportErrorLambda : Function2<RegisterEmailFragment, Exception, Unit> {
    override fun invoke(fragment: RegisterEmailFragment, error: Exception) {
        // When mainActivity is null, the error is dropped and nothing is shown.
        val activity = fragment.mainActivity
        if (activity != null) {
            activity.showErrorForException(error, null)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ReportErrorLambda()
    }
}

// Metadata:
// kotlin.jvm.functions.Function2<RegisterEmailFragment, Exception, Unit>
