/*
 * One row of a friends list: an account with its name, image, relationship, mutual-friend count
 * and request-blocking flag. Rows are immutable, so a relationship change builds a new row through
 * withRelationship. As an Overlappable, covers matches rows by account alone, while overlaps
 * compares name, relationship type and mutual count, and priority returns the row's layout
 * resource.
 */
package app.publicprofile

import app.ui.Overlappable
import com.sellerex.id.R
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.ProfileImage

class FriendListItem(
        val account: IdSocialAccount,
        val name: String?,
        val image: ProfileImage,
        val relationship: IdRelationshipStatus,
        val mutualFriends: Int,
        val blockIncomingFriendRequests: Boolean
):Overlappable{

    /**
     * Copies every other field unchanged, so the new row differs from this one only in its
     * relationship.
     */
    fun withRelationship(activeRequest:IdRelationshipStatus): FriendListItem {
        return FriendListItem(
                account,
                name,
                image,
                activeRequest,
                mutualFriends,
                blockIncomingFriendRequests
        )
    }

    override fun overlaps(existing: Overlappable): Boolean{
        if(existing !is FriendListItem) return false
        // Relationship is compared by class, not value: RequestSent rows with two different dates
        // still overlap; account and image are ignored.
        return (name == existing.name) && (relationship::class.java == existing.relationship::class.java) && (mutualFriends == existing.mutualFriends)
    }

    override val priority = R.layout.fragment_public_profile_list_item_friend

    companion object {
        /** [item] with only its relationship replaced. */
        fun withRelationship(item: FriendListItem, relationship: IdRelationshipStatus): FriendListItem =
                item.withRelationship(relationship)
    }

    /**
     * True only for a FriendListItem with an equal account, whatever its other fields hold.
     */
    override fun covers(laterArrival: Overlappable): Boolean{
        return laterArrival is FriendListItem && laterArrival.account == account
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FriendListItem) return false

        if (account != other.account) return false
        if (name != other.name) return false
        if (image != other.image) return false
        if (relationship != other.relationship) return false
        if (mutualFriends != other.mutualFriends) return false
        if (blockIncomingFriendRequests != other.blockIncomingFriendRequests) return false

        return true
    }

    /**
     * Standard 31-multiplier mix; a null name adds 0 and the flag adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = account.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + image.hashCode()
        result = 31 * result + relationship.hashCode()
        result = 31 * result + mutualFriends
        result = 31 * result + (if (blockIncomingFriendRequests) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "FriendRow(account=$account, name=$name, image=$image, relationship=$relationship, mutualFriends=$mutualFriends, blockIncomingFriendRequests=$blockIncomingFriendRequests)"
    }


}
