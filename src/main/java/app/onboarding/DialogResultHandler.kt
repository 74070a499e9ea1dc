/*
 * Two shared callbacks split by `kind`. 0 handles a successful nickname save, and every other
 * value finishes a game reveal transition after an error.
 */
package app.onboarding

import app.account.SetProfileResponse
import app.profile.GameRevealTransition
import app.ui2.mainActivity
import kotlin.jvm.internal.Lambda

/**
 * `receiver` and `argument` are cast to the types of the chosen branch, so a mismatched pair
 * throws ClassCastException.
 */
internal class DialogResultHandler(private val kind: Int) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(receiver: Any?, argument: Any?) {
        when (kind) {
            0 -> {
                val fragment = receiver as NicknameFragment
                val response = argument as SetProfileResponse
                fragment.getOnboardingFlow()?.showNextPage()
                // Only the first warning is shown; an empty list shows nothing.
                val message = response.warnings.getOrNull(0)
                if (message != null) {
                    fragment.mainActivity?.showErrorMessage(message, null)
                }
            }
            else -> {
                val transition = receiver as GameRevealTransition
                // The cast only checks the type; the error is not otherwise used.
                argument as Exception
                // The deferred is completed even on failure, so anything waiting on it goes on.
                transition.videoReadyDeferred.complete(Unit)
            }
        }
    }

    companion object {
        val ON_SUCCESS = DialogResultHandler(0)

        val ON_ERROR = DialogResultHandler(1)
    }
}
