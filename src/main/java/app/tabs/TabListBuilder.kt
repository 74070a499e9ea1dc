/*
 * Chooses the public profile page's tabs from the relationship of the bound profile.
 */
package app.tabs

import androidx.appcompat.app.c_2
import app.publicprofile.FriendProfileFragment
import app.ui.SubPageTabData
import com.sellerex.id.model.IdRelationshipStatus

/** The tabs of a public profile page. */
object TabListBuilder {
    /** The games tab, and for a friend also the friends tab. */
    fun tabsFor(profile: c_2?): List<SubPageTabData> = when {
        profile == null -> listOf(FriendProfileFragment.gamesTab)
        // Only the Friends acquaintance status adds the friends tab; no profile, or any other
        // status, gives the games tab alone.
        profile.r() is IdRelationshipStatus.Acquaintance.Friends -> listOf(FriendProfileFragment.gamesTab, FriendProfileFragment.friendsTab)
        else -> listOf(FriendProfileFragment.gamesTab)
    }
}
