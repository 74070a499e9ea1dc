/*
 * Reloads the in-game friends list when tapped.
 */
package app.friends

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.ui.thenAsync
import com.sellerex.id.SupercellId

class RefreshFriendsClickListener(fragment: IngameFriendsAdapter) : View.OnClickListener {
    val fragment = fragment

    override fun onClick(view: View?) {
        ScreenAnalytics.logEvent(SupercellId, "In-game Friends", "click", null, 24)
        fragment.fragment.run {
            // The list is cleared first, then the refresh result, mapped by
            // SuggestedFriendsMapper, is fed into friendsLiveData.
            setFriends(null)
            friendsLiveData.update(SupercellId.sharedServices.friends.refresh().thenAsync(SuggestedFriendsMapper))
        }
    }
}
