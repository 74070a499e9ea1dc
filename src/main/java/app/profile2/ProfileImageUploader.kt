/*
 * Compresses a bitmap to JPEG, Base64-encodes it and sends it to profile-image.upload through the
 * friends API. It returns a Deferred that resolves to the parsed ProfileImageUpload. Cancelling
 * that Deferred also cancels the raw request. The setBusy helper only acts on the end of the busy
 * state, by closing the dialog.
 */
package app.profile2

import android.graphics.Bitmap
import android.util.Base64
import api.ConnectionFactory
import app.account.ProfileImageUpload
import app.ui.SupercellIdSession
import app.ui.onCancel
import app.ui.thenBackground
import app.ui2.CustomDialogFragment
import kotlinx.coroutines.Deferred
import java.io.ByteArrayOutputStream

/**
 * Sends a cropped picture to profile-image.upload (JPEG, quality 80, Base64 without line breaks)
 * and resolves to the upload's id and review state; the upload dialog then follows its status.
 */
internal object ProfileImageUploader {
    fun load(bitmap: Bitmap): Deferred<ProfileImageUpload> {
        val api = com.sellerex.id.SupercellId.sharedServices.friendsApi
        // The use block closes the stream once the encoded string has been produced.
        val encoded = ByteArrayOutputStream().use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
            Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
        }
        val pending = api.request("profile-image.upload", mapOf("image" to encoded), null)
        // Two background steps: the API first handles the raw response data, then
        // ConnectionFactory maps that result into the upload that is returned.
        val upload = pending.thenBackground { api.handleResponseData(it) }.thenBackground(ConnectionFactory)
        // Cancelling the upload also cancels the request under it.
        upload.onCancel { pending.cancel(it) }
        return upload
    }
}

/** The uploader the picker's upload dialog uses. */
internal val SupercellIdSession.imageLoader: ProfileImageUploader
    get() = ProfileImageUploader

/**
 * Ends the upload dialog's busy state: once the upload has an answer the spinner dialog closes,
 * at once unless [animated].
 */
internal fun CustomDialogFragment.setBusy(busy: Boolean, animated: Boolean) {
    // Passing busy = true does nothing; only the end of the busy state is handled.
    if (!busy) {
        if (animated) dismissWithAnimation() else dismissAllowingStateLoss()
    }
}
