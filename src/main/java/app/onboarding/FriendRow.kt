/*
 * Describes one friend in the onboarding invite list and works out which names to show. Two rows
 * overlap when both shown names match, and one covers the other when their appAccount values are
 * equal.
 */
package app.onboarding

import com.sellerex.id.R
import com.sellerex.id.model.IdSocialAccount
import app.ui.Overlappable
import app.account.PublicProfilePartial

data class FriendRow(
        val appAccount: String, val username: String?, val realname: String?, val imageUrl: String?,
        val profile: PublicProfilePartial,
        val seen: Boolean = false
) : Overlappable {

    // The onboarding list shows in-game friends with an SCID profile, so the account is there.
    val socialAccount: IdSocialAccount = profile.account!!

    /**
     * With no scid the row shows realname and falls back to username when realname is null; with
     * an scid it shows the profile name.
     */
    val displayName: String? =
        when (socialAccount.scid) {
            null -> when (realname) {
                null -> username
                else -> realname
            }
            else -> profile.name
        }

    /**
     * This is null when username equals displayName, so the same name is not shown twice.
     */
    val secondaryName: String? = username.takeIf { it != displayName }

    override val priority = R.layout.fragment_onboarding_friends_list_item_friend

    override fun overlaps(other: Overlappable): Boolean {
        return if (other !is FriendRow) false else {
            other.displayName == this.displayName && other.secondaryName == this.secondaryName
        }
    }

    override fun covers(other: Overlappable): Boolean {
        return if (other !is FriendRow) false else {
            other.appAccount == this.appAccount
        }
    }
}
