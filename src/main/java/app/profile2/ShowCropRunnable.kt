/*
 * Opens the crop screen for a captured image URI; does nothing if no main activity is attached.
 */
package app.profile2

import android.net.Uri
import app.ui2.mainActivity
import app.profile2.ProfileImageCropFragment.BackStackEntry

internal class ShowCropRunnable(
    val owner: CameraResultCallback<*>,
    val uri: Uri

) : Runnable {

    override fun run() {
        owner.owner.fragment.mainActivity?.also { activity ->
            activity.navigateTo(
                BackStackEntry(uri),
                null
            )
        }
    }


}
