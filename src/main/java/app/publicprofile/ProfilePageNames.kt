/*
 * Gives the public profile page's helpers the names the page uses: aliases for existing types, a
 * factory for the actions drop-down and two click listeners. Each listener holds a profile state
 * that may be null. It ignores taps while that state is null and otherwise passes the tap to a
 * listener that does the work.
 */
package app.publicprofile

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.c_2
import com.sellerex.id.model.IdSocialAccount

// The public profile page's helpers under the names the page calls them by.

/** A failed friend request of the page: shows the error and binds the profile without the local change. */
typealias FriendRequestFailureHandler = ProfileErrorDismissHandler

/** The page's presence listener: shows the account's game presences (kind 0). */
typealias PresenceChangeListener = ProfileSocialMapHandler

/** A relationship changed locally, before the server confirms it. */
typealias ProfileStatusUpdate = LocalProfileChange

/** The friends tab of the page. */
typealias ProfileFriendsFragment = PublicProfileFriendsFragment

/** The drop-down of profile actions, created with the page's argument order. */
object PublicProfileDialogFragment {
    /**
     * The two last arguments are crossed on purpose: the page passes universalLink before
     * qrCodeUrl, while the factory takes qrCodeUrl first.
     */
    fun newInstance(rect: android.graphics.Rect?, account: IdSocialAccount, name: String?, imageUrl: String?, universalLink: String?, qrCodeUrl: String?): ProfileActionsDialogFragment =
            PublicProfileFragmentFactory.newInstance(rect, account, name, imageUrl, qrCodeUrl, universalLink)
}

/** A tap on the profile's image, name or tag: the actions drop-down, once a profile is bound. */
class ProfileClickListener(val fragment: FriendProfileFragment, val state: c_2?, val anchor: TextView) : View.OnClickListener {
    /**
     * The state is fixed when the listener is built, so a listener made before a profile was bound
     * keeps ignoring taps; a new listener is needed after binding.
     */
    override fun onClick(v: View) {
        // A null state means no profile is bound yet, so the tap is dropped.
        val profile = state ?: return
        ProfileImageClickListener(fragment, profile, anchor).onClick(v)
    }
}

/** A tap on the relationship button: the action for the bound relationship, once a profile is bound. */
class StatusButtonClickListener(val fragment: FriendProfileFragment, val state: c_2?) : View.OnClickListener {
    override fun onClick(v: View) {
        // Uses the same null check as ProfileClickListener; a new RelationshipActionListener is
        // made for every tap.
        val profile = state ?: return
        RelationshipActionListener(fragment, profile).onClick(v)
    }
}
