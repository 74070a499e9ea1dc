/*
 * A single shared retry handler for the error row: it logs a click through the session cache and
 * asks the friends service to refresh, which reloads the request list.
 */
package app.friendrequests

import android.view.View
import com.sellerex.id.SupercellId

object ErrorRetryClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        SupercellId.sharedServices.sessionCache.logEvent("In-Game - Friend Requests", "click", null)
        SupercellId.sharedServices.friends.refresh()
    }
}
