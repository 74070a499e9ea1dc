/*
 * Both handlers log the same analytics event first. One then opens the share chooser with the
 * profile link, and the other goes to the received requests.
 */
package app.ingame.friends

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import androidx.core.app.ShareCompat
import app.ui2.mainActivity
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.ingame.addfriends.IngameFriendRequestsFragment

/**
 * The add-friend page's "share invite" row: shares the player's own profile link through the
 * system chooser. Nothing is shared while the profile or its link is not loaded, or when detached.
 */
class ShareInviteClickListener(private val fragment: AddFriendFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Logged before the checks below, so a click is counted even when nothing is shared.
        ScreenAnalytics.logEvent(SupercellId, "In-game - Invite Friends", "click", null, 24)
        val link = SupercellId.sharedServices.profile.value?.profile?.universalLink ?: return
        val activity = fragment.mainActivity ?: return
        ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .setChooserTitle(SupercellId.sharedServices.localeManager.getString("layout_btn_share_link") ?: "")
                .setText(link)
                .startChooser()
    }
}

/** The add-friend page's friend-requests row: opens the received friend requests. */
class FriendRequestsClickListener(private val fragment: AddFriendFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        ScreenAnalytics.logEvent(SupercellId, "In-game - Invite Friends", "click", null, 24)
        // Nothing happens when the fragment has no main activity.
        fragment.mainActivity?.navigateTo(IngameFriendRequestsFragment.BackStackEntry())
    }
}
