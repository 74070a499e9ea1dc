/*
 * Completes the game fragment's job with the on-screen frame of the stored image view and ignores
 * the argument.
 */
package app.account.games

import android.widget.ImageView
import app.ui.frameOnScreen
class ImageViewUpdater(
        val imageView: ImageView,
        val adapter: FriendListAdapter
) : (ImageView?) -> Unit {

    override fun invoke(p1: ImageView?) {
        (adapter.fragment as GameFragment).job.complete(imageView.frameOnScreen)
    }

}
