/*
 * Handles the error row's retry. It logs a click event named after the system's display name, then
 * asks the shop and the friends service to refresh.
 */
package app.donate

import android.view.View
import com.sellerex.id.SupercellId

class RetryClickListener(val adapter: FriendsAdapter) : View.OnClickListener {
    override fun onClick(view: View) {
        SupercellId.sharedServices.sessionCache.logEvent("Donate " + adapter.idSystem.displayName, "click", null)
        SupercellId.sharedServices.shop.refresh()
        SupercellId.sharedServices.friends.refresh()
    }
}
