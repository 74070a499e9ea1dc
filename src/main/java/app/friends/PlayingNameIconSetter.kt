/*
 * Runs after the label is laid out and puts the icon in the label's start compound slot, which
 * follows layout direction, clearing the other three slots.
 */
package app.friends

import android.graphics.drawable.BitmapDrawable
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.sellerex.id.R

class PlayingNameIconSetter(parent: PlayingNameIconLoader, icon: BitmapDrawable) : (TextView) -> Unit {
    val icon = icon

    val parent = parent

    override fun invoke(friendPlayingNameLabel: TextView) {
        TextViewCompat.setCompoundDrawablesRelative(parent.containerView.findViewById<TextView>(R.id.friendPlayingNameLabel), icon, null, null, null)
    }
}
