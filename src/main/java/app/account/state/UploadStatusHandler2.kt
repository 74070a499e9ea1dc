/*
 * Turns an upload status into a Deferred. A submitted status that is unprocessed or in review
 * schedules a delayed profile reload, and any other status completes at once with itself. The
 * Deferred is stored in the shared reference before it is returned.
 */
package app.account.state

import kotlinx.coroutines.CompletableDeferred
import app.account.ProfileImageStatus2
import scancode.ScanCodeDialogAction
import app.ui.AsyncUtils
import app.ui.RemoteConfigKey
import com.sellerex.id.SupercellId
import kotlin.jvm.internal.Ref

class UploadStatusHandler2(val presenter: ProfileRepository, val profileKey: String, val statusRef: Ref.ObjectRef<Any?>) : (ProfileImageStatus2) -> Any? {

    override fun invoke(status: ProfileImageStatus2): Any? {
        val r = if (status.actionStatus == "SUBMITTED" && (status.processingStatus == "NONE" || status.processingStatus == "IN_REVIEW")) {
            val pollRef = Ref.ObjectRef<Any?>()
            pollRef.element = null
            // Without a configured rate, the delay falls back to 1000.
            val refreshRate = SupercellId.getRemoteConfigurationLongOrNull(RemoteConfigKey.UPLOAD_STATUS_REFRESH_RATE)
            // Check again once the configured refresh interval has passed
            val poll = AsyncUtils.thenAsync(AsyncUtils.delayed(refreshRate ?: 1000L), StatusPollStep(this, pollRef))
            // The success handler gets the same reference that StatusPollStep fills with the
            // reload request.
            AsyncUtils.onSuccess(poll, ScanCodeDialogAction(pollRef, 1))
            poll
        } else {
            CompletableDeferred(status)
        }
        statusRef.element = r
        return r
    }
}
