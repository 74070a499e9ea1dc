/*
 * Serves two actions, chosen by kind. Kind 0 sets up the upload dialog: it spins the progress
 * indicator, shows the bitmap, starts loading and uploading it, and sends the outcome to
 * ImageResultHandler or ImageErrorHandler. Any other kind turns a fetched drawable into a sized
 * icon and hands it to a callback.
 */
package app.profile2

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import app.account.state.ProfileImageUploadStatusMapper
import app.account.state.ProfileResultHandler
import app.ui.AsyncUtils
import app.account.state.CancellationHandler
import app.ui2.CustomDialogFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import kotlin.jvm.internal.Ref
import app.ui.thenBackground
import app.ui.subscribeUi
import app.ui.thenAsync

internal class ProfileImageDialogAction(val kind: Int, val owner: Any, val bitmap: Any) :
    Function2<Any, Any, Any>
{

    override fun invoke(s: Any, p2: Any): Any {
        return when (kind) {
            0 -> {

                val dialog = s as CustomDialogFragment

                val view = p2 as View

                // Rotates from 0 to 360 degrees every 2000 ms with a linear interpolator and
                // infinite repeats, which gives a steady spinner.
                val spinner = ObjectAnimator.ofFloat(
                        view.findViewById<ImageView>(R.id.progress_indicator),
                    View.ROTATION,
                    0f,
                    360f
                )
                spinner.duration = 2000
                spinner.interpolator = LinearInterpolator()
                spinner.repeatCount = ObjectAnimator.INFINITE
                spinner.start()


                view.findViewById<ImageView>(R.id.profile_image)?.setImageBitmap(bitmap as Bitmap?)

                val repository = SupercellId.sharedServices.profile
                val request = SupercellId.sharedServices.imageLoader.load(bitmap as Bitmap)

                // One Ref is handed to both ProfileResultHandler and CancellationHandler, so both
                // work on the same slot.
                val pendingJob = Ref.ObjectRef<Any>()
                // The load request goes through ProfileResultHandler via thenAsync, then through
                // ProfileImageUploadStatusMapper via thenBackground.
                val result = request
                    .thenAsync(ProfileResultHandler(repository, pendingJob))
                    .thenBackground(ProfileImageUploadStatusMapper)

                AsyncUtils.onSuccessCallback(result, CancellationHandler(request, pendingJob))

                val picker = owner as ProfilePicturePicker
                // Stored so that LazyProfileImageAction kind 0 can cancel it; ImageResultHandler
                // and ImageErrorHandler reset it to null when the upload ends.
                picker.pendingRequest = result
                result.subscribeUi(
                    picker,
                    ImageResultHandler(this, dialog),
                    ImageErrorHandler(dialog)
                )
                Unit
            }

            else -> {
                // Here s is the loaded drawable, owner is the avatar callback, and the bitmap
                // field holds a Drawable consumer.
                val drawable = s as Drawable
                (owner as app.profile.AvatarFetchCallback).adapter.contextRef
                    .get()
                    ?.also { context ->
                        val tmp1 = (drawable as? BitmapDrawable)?.let { BitmapDrawable(context.resources, it.bitmap) }
                        // Delivers nothing if the context reference is cleared or the drawable is
                        // not a BitmapDrawable. Bounds are square, so a 48 px size gives 0, 0, 48,
                        // 48.
                        val iconSize = context.resources.getDimensionPixelSize(R.dimen.friend_list_game_icon_size)
                        tmp1?.setBounds(0, 0, iconSize, iconSize)
                        tmp1?.let { (bitmap as (Drawable) -> Unit).invoke(it) }
                    }
                Unit
            }
        }
    }
}
