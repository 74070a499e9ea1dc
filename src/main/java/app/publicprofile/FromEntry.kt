/*
 * Immutable record of one account's public profile fields that fulfils c_2's accessors by
 * returning those fields.
 */
package app.publicprofile

import androidx.appcompat.app.c_2
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.ProfileImage

data class FromEntry(
        val account : IdSocialAccount,
        val name: String?,
        val image: ProfileImage,
        val relationship: IdRelationshipStatus,
        val blockIncomingFriendRequests: Boolean
) : c_2() {

    /**
     * k, l, m, n and r each return a constructor property unchanged.
     */
    override fun k(): IdSocialAccount = account

    override fun l(): Boolean = blockIncomingFriendRequests

    override fun m(): ProfileImage = image

    override fun n(): String? = name

    override fun r(): IdRelationshipStatus = relationship

    /**
     * q and u always return null for this type.
     */
    override fun q(): String? = null

    override fun u(): String? = null
}
