/*
 * Routes an asynchronous result by kind: 0 makes a Bitmap the IconBackgroundDrawable's current
 * bitmap and calls startBubbles; 1 stores a presence map on a FriendsFragment and refreshes its
 * list; any other kind treats the input as a failure and requests a fallback image. The receiver's
 * type must match the kind, or the casts throw.
 */
package app.shadow

import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import login.ui.PinChangeHandler
import app.profile.FriendsAdapter
import app.profile.FriendsFragment
import app.account.AppId
import app.account.PresenceStatus
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.R
import com.sellerex.id.SupercellId

class ResultCallback(val receiver: Any, val kind: Int) : Function1<Any?, Unit> {

    /**
     * Where PinChangeHandler(this, 1) hands the fallback image's pixels (ARGB_8888, width, height,
     * bytes per row): made into a bitmap and shown as a loaded one (kind 0). Null pixels show
     * nothing.
     */
    val callback: (ByteArray?, Int, Int, Int) -> Unit
        get() = { pixels, width, height, _ ->
            if (pixels != null) {
                // The row-size argument is not used, so pixels must hold tightly packed rows of
                // width*4 bytes; a 64x64 image needs 16384 bytes, or the copy throws.
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap.copyPixelsFromBuffer(java.nio.ByteBuffer.wrap(pixels))
                // A fresh kind-0 callback sends the bitmap down the same path as a loaded one, so
                // the receiver must be an IconBackgroundDrawable.
                ResultCallback(receiver, 0).invoke(bitmap)
            }
        }

    override operator fun invoke(p1: Any?) {
        when (kind) {

            0 -> {

                val bitmap = p1 as Bitmap

                val r = receiver as IconBackgroundDrawable

                r.currentBitmap = bitmap

                r.startBubbles()
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val result = p1 as Map<IdSocialAccount, Map<AppId, PresenceStatus>>?

                val r = receiver as FriendsFragment
                // A null result becomes an empty map.
                r.friendAccounts = result ?: emptyMap()
                ((r.findCachedView(R.id.friendsList) as RecyclerView?)?.adapter as? FriendsAdapter)?.refreshAll()
                // Called after the refresh, even when the list view or its adapter is missing.
                r.onFriendsResult(SupercellId.sharedServices.friends.value)
            }

            else -> {

                val exception = p1 as Exception

                // This callback is handed on so the fallback image still reaches the same
                // receiver.
                SupercellId.sharedServices.localeManager.loadImage("unknown_user.png", PinChangeHandler(this, 1))

            }

        }
    }
}
