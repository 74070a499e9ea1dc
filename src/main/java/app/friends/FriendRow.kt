/*
 * Holds one friend entry for the friend list layout and derives the names it shows. covers matches
 * rows with the same appAccount. overlaps compares only displayed fields: both names, seen, the
 * relationship and the incoming friend request block flag.
 */
package app.friends

import app.account.PublicProfilePartial
import app.ui.Overlappable
import com.sellerex.id.R
import com.sellerex.id.model.IdSocialAccount

data class FriendRow(
    val appAccount: String,
    val username: String?,
    val realname: String?,
    val imageUrl: String?,
    val isFacebookFriend: Boolean,
    val profile: PublicProfilePartial,
    val seen: Boolean
) : Overlappable {
    override val layoutRes: Int = R.layout.fragment_ingame_friends_list_item_friend
    /**
     * Constructing the row throws if profile.account is null.
     */
    val account: IdSocialAccount = profile.account!!
    /**
     * With a scid the profile name is used; otherwise realname, falling back to username.
     */
    val displayName: String? = if (account.scid != null) profile.name else realname ?: username
    /**
     * For example, a null realname and username "ann" give displayName "ann" and a null
     * secondaryName.
     */
    val secondaryName: String? = username.takeIf { it != displayName }

    override fun overlaps(other: Overlappable): Boolean {
        if (other !is FriendRow) return false
        return displayName == other.displayName &&
                secondaryName == other.secondaryName &&
                seen == other.seen &&
                profile.relationship == other.profile.relationship &&
                profile.blockIncomingFriendRequests == other.profile.blockIncomingFriendRequests
    }

    override fun covers(other: Overlappable): Boolean = other is FriendRow && other.appAccount == this.appAccount
}
