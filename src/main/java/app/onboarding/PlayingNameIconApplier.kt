/*
 * Sets the drawable as the start compound drawable of the playing-name label, found again from the
 * callback's view. The start slot follows layout direction, so the icon sits on the right in RTL.
 */
package app.onboarding

import android.graphics.drawable.BitmapDrawable
import android.widget.TextView
import com.sellerex.id.R

class PlayingNameIconApplier(
        private val callback: PlayingIconLoadCallback,
        private val drawable: BitmapDrawable
) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        androidx.core.widget.TextViewCompat.setCompoundDrawablesRelative(
            callback.view.findViewById<TextView>(R.id.friend_playing_name_label), drawable, null, null, null
        )
    }
}
