/*
 * Profile built from nine values, or copied from a PublicProfile, held as immutable fields and
 * exposed through c_2's overrides. The secondary constructor copies each field straight across.
 * Each single-letter override returns one stored field: k the account, l the blocking flag, m the
 * image, n the name, q the QR code URL, r the relationship and u the universal link. The two
 * system lists have no override here, but they do take part in equality and hashing.
 */
package app.publicprofile

import androidx.appcompat.app.c_2
import app.account.PublicProfile
import com.sellerex.id.model.IdConnectedSystem
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.IdSystem
import com.sellerex.id.model.ProfileImage

class ServerProfile(
        val account: IdSocialAccount,
        val name: String?,
        val image: ProfileImage,
        val relationship: IdRelationshipStatus,
        val availableSystems: List<IdSystem>,
        val connectedSystems: List<IdConnectedSystem>,
        val universalLink: String?,
        val qrCodeUrl: String?,
        val blockIncomingFriendRequests: Boolean
) : c_2() {

    /**
     * Arguments are matched to the primary constructor by position, so their order must stay
     * aligned; swapping universalLink and qrCodeUrl would still compile.
     */
    constructor(profile: PublicProfile): this(
            profile.account,
            profile.name,
            profile.image,
            profile.relationship,
            profile.availableSystems,
            profile.connectedSystems,
            profile.universalLink,
            profile.qrCodeUrl,
            profile.blockIncomingFriendRequests
    )

    override fun k(): IdSocialAccount = account

    override fun l(): Boolean = blockIncomingFriendRequests

    override fun m(): ProfileImage = image

    override fun n(): String? = name

    override fun q(): String? = qrCodeUrl

    override fun r(): IdRelationshipStatus = relationship

    override fun u(): String? = universalLink

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerProfile) return false

        if (account != other.account) return false
        if (name != other.name) return false
        if (image != other.image) return false
        if (relationship != other.relationship) return false
        // List equality is element by element and order-sensitive, so the same systems in another
        // order make two profiles unequal.
        if (availableSystems != other.availableSystems) return false
        if (connectedSystems != other.connectedSystems) return false
        if (universalLink != other.universalLink) return false
        if (qrCodeUrl != other.qrCodeUrl) return false
        if (blockIncomingFriendRequests != other.blockIncomingFriendRequests) return false

        return true
    }

    /**
     * Nullable strings add 0 when null and the flag adds 1 or 0, following equals field by field.
     */
    override fun hashCode(): Int {
        var result = account.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + image.hashCode()
        result = 31 * result + relationship.hashCode()
        result = 31 * result + availableSystems.hashCode()
        result = 31 * result + connectedSystems.hashCode()
        result = 31 * result + (universalLink?.hashCode() ?: 0)
        result = 31 * result + (qrCodeUrl?.hashCode() ?: 0)
        result = 31 * result + (if (blockIncomingFriendRequests) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "FromServer(account=$account, name=$name, image=$image, relationship=$relationship, availableSystems=$availableSystems, connectedSystems=$connectedSystems, universalLink=$universalLink, qrCodeUrl=$qrCodeUrl, blockIncomingFriendRequests=$blockIncomingFriendRequests)"
    }


}
