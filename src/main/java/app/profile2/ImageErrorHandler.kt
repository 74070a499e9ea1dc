package app.profile2

import app.ui2.CustomDialogFragment
import app.ui2.mainActivity
import java.util.concurrent.CancellationException

/**
 * Handles an upload error: it clears the pending request and the dialog's busy state, then shows
 * an error unless the failure is a cancellation.
 */
internal class ImageErrorHandler(val dialog: CustomDialogFragment) :
    Function2<ProfilePicturePicker, Exception, Unit> {

    override fun invoke(picker: ProfilePicturePicker, e: Exception) {
        picker.pendingRequest = null

        dialog.setBusy(false, animated = false)

        if (e !is CancellationException) {
            picker.fragment.mainActivity?.also {
                it.showErrorForException(e, null)
            }
        }
    }
}
