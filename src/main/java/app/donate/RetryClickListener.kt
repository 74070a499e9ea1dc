package app.donate

import android.view.View
import com.sellerex.id.SupercellId

class RetryClickListener(val adapter: FriendsAdapter) : View.OnClickListener {
    override fun onClick(view: View) {
        // Logs the click, then refreshes both season pass and friends data.
        SupercellId.sharedServices.analytics().logEvent("Donate " + adapter.idSystem.displayName, "click", null)
        SupercellId.sharedServices.seasonPass().refresh()
        SupercellId.sharedServices.friends().refresh()
    }
}
