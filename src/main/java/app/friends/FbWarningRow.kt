/*
 * A singleton row for the fb warning layout, where overlaps and covers accept only this same
 * object.
 */
package app.friends

import app.ui.Overlappable
import com.sellerex.id.R

object FbWarningRow : Overlappable {
    override val layoutRes: Int = R.layout.fragment_ingame_friends_list_item_fb_warning

    override fun overlaps(other: Overlappable): Boolean = other == this
    override fun covers(other: Overlappable): Boolean {
        return other == this
    }
}
