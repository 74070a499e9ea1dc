/*
 * Takes a loaded icon for a friend item and, once the playing-name label has been laid out, hands
 * it to PlayingNameIconSetter. The holder is held weakly, so a holder that has been collected is
 * skipped.
 */
package app.friends

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import app.ui.ItemViewHolder
import app.ui.Overlappable
import app.ui.afterLaidOut
import com.sellerex.id.R
import java.lang.ref.WeakReference

class PlayingNameIconLoader(fragmentRef: WeakReference<ItemViewHolder>,
                            friendAccount: Overlappable, containerView: View) : (BitmapDrawable) -> Unit {
    val fragmentRef = fragmentRef

    val containerView = containerView

    val friendAccount = friendAccount

    override fun invoke(drawable: BitmapDrawable) {
        fragmentRef.get()?.run {
            // only set the icon while the holder still shows the same friend
            if (item == friendAccount) {
                // The setter gets this loader so that it can reach the same container view.
                this@PlayingNameIconLoader.containerView.findViewById<TextView>(R.id.friendPlayingNameLabel)
                        .afterLaidOut(PlayingNameIconSetter(this@PlayingNameIconLoader, drawable))
            }
        }
    }
}
