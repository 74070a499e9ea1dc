package app.account.state

import app.async.ImageRequest
import kotlin.jvm.internal.Ref

class StatusPollStep(val presenter: UploadStatusHandler2, val resultRef: Ref.ObjectRef<Any?>) : (Unit) -> ImageRequest {

    override fun invoke(it: Unit): ImageRequest {
        val request = ProfileRepository.loadProfile(presenter.presenter, presenter.profileKey)
        // Records the request in the shared ref before handing it back.
        resultRef.element = request
        return request
    }
}
