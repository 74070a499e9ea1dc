/*
 * Poll step that starts a profile load for the handler's repository and key, storing the pending
 * Deferred in the shared reference before returning it.
 */
package app.account.state

import kotlinx.coroutines.Deferred
import kotlin.jvm.internal.Ref

class StatusPollStep(val presenter: UploadStatusHandler2, val resultRef: Ref.ObjectRef<Any?>) : (Unit) -> Deferred<*> {

    override fun invoke(it: Unit): Deferred<*> {
        val request = ProfileRepository.loadProfile(presenter.presenter, presenter.profileKey)
        resultRef.element = request
        return request
    }
}
