/*
 * Shows an error for a failed nickname action, or drops it when the fragment has no main activity.
 */
package app.onboarding

import app.ui2.mainActivity
import kotlin.jvm.internal.Lambda

internal object ErrorDialogHandler : Lambda<Unit>(2), Function2<NicknameFragment, Exception, Unit> {
    override fun invoke(fragment: NicknameFragment, error: Exception) {
        val activity = fragment.mainActivity
        if (activity != null) {
            activity.showErrorForException(error, null)
        }
    }
}
