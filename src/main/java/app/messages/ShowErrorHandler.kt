/*
 * Shows an exception through the fragment's main activity; nothing happens when mainActivity is
 * null.
 */
package app.messages

import app.ui2.mainActivity

internal object ShowErrorHandler : Function2<MessagesFragment, Exception, Unit> {
    override fun invoke(fragment: MessagesFragment, error: Exception) {
        fragment.mainActivity?.let { activity ->
            activity.showErrorForException(error, null)
        }
    }
}
