/*
 * On click, logs an analytics event, then passes null to the adapter's fragment's showFriends
 * before asking that fragment to request friends again.
 */
package app.publicprofile

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import com.sellerex.id.SupercellId

class CancelRequestClickListener(
        val fragment: FriendsAdapter
): View.OnClickListener{
    override fun onClick(v: View) {
        ScreenAnalytics.logEvent(SupercellId, "Public Profile Friends", "click", null, 24)
        fragment.fragment.showFriends(null)
        fragment.fragment.requestFriends()
    }
}
