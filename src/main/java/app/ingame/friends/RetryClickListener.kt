package app.ingame.friends

import android.view.View
import com.sellerex.id.SupercellId

object RetryClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
        // Logs the tap under the same category as the request rows before refreshing.
        SupercellId.sharedServices.sessionCache.logEvent("In-Game - Friend Requests", "click", null)
        SupercellId.sharedServices.friends.refresh()
    }
}
