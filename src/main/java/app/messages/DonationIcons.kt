/*
 * Sets a donation row's localized text, first without an icon and then again once the pass image
 * has loaded.
 */
package app.messages

import android.graphics.drawable.BitmapDrawable
import android.widget.TextView
import app.account.ShopItem
import app.ui.DividerRow
import com.sellerex.id.SupercellId
import java.lang.ref.WeakReference
import java.util.Locale
import app.image.setTextKey
object DonationIcons {
    val DIVIDER: DividerRow = DividerRow(null)

    fun loadIcon(view: TextView, item: ShopItem) {
        // The text appears at once, with no icon, so the row is not blank while the image loads.
        applyIcon(view, item, null)
        SupercellId.sharedServices.localeManager.loadImage("pass_${item.applications.first()}.png", DrawableLoadCallback(WeakReference(view), item))
    }

    fun applyIcon(view: TextView, item: ShopItem, icon: BitmapDrawable?) {
        // The key uses the first application and the lowercased type; first() throws on an empty
        // list and !! throws on a null type value.
        view.setTextKey("account_messages_donation_${item.applications.first()}_${item.type.value!!.lowercase(Locale.ENGLISH)}", GoldTextFormatter(icon))
    }
}
