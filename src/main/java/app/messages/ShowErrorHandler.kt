package app.messages

import app.ui2.getMainActivity

internal object ShowErrorHandler : Function2<MessagesFragment, Exception, Unit> {
    override fun invoke(fragment: MessagesFragment, error: Exception) {
        // When no main activity is returned, the error is not shown anywhere.
        fragment.getMainActivity()?.let { activity ->
            activity.showErrorForException(error, null)
        }
    }
}
