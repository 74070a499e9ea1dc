/*
 * Shared retry handler for the error row: it logs a click and asks the friends service to refresh.
 */
package app.ingame.invite

import android.view.View
import app.analytics.Analytics
import com.sellerex.id.SupercellId

internal object RetryClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        Analytics.logEvent(
            SupercellId.sharedServices.sessionCache,
            "Invite to Play",
            "click",
            null,
            24
        )
        SupercellId.sharedServices.friends.refresh()
    }
}
