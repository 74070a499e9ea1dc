/*
 * Sets the given drawable as the search field's start compound drawable at its intrinsic size, and
 * clears the other three.
 */
package app.ui2

import android.widget.EditText
import androidx.core.widget.TextViewCompat
import com.sellerex.id.R
import android.graphics.drawable.Drawable

class SearchFieldAction(val owner: RegionListDialog,
                        val drawable: Drawable?):
        (EditText?) -> Unit {

    /**
     * The passed EditText is ignored. The owner's cached searchField is used, and the cast throws
     * if it is missing.
     */
    override fun invoke(p1: EditText?) {
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                owner.findCachedView(R.id.searchField) as EditText, drawable, null, null, null)
    }
}
