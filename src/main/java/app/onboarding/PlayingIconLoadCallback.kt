/*
 * Receives a loaded icon and, if the weakly held view holder still shows the same row, applies it
 * to the playing-name label once that label is laid out.
 */
package app.onboarding

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import com.sellerex.id.R
import app.ui.ItemViewHolder
import app.ui.Overlappable
import app.ui.afterLaidOut
import java.lang.ref.WeakReference

class PlayingIconLoadCallback(
        private val fragmentRef: WeakReference<*>,
        private val row: Overlappable,
        val view: View
) : (BitmapDrawable) -> Unit {
    override fun invoke(drawable: BitmapDrawable) {
        val holder = fragmentRef.get() as ItemViewHolder? ?: return
        // A holder that is now bound to another row ignores a late icon.
        if (holder.item != row) return
        view.findViewById<TextView>(R.id.friend_playing_name_label).afterLaidOut(PlayingNameIconApplier(this, drawable))
    }
}
