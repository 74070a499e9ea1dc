/*
 * Parses the account, name, image, relationship and friend-request block flag from a profile JSON
 * object, a smaller set than PublicProfile reads. Absent or mistyped fields become null, Strangers
 * or false.
 */
package app.account

import com.android.billingclient.api.SocialAccountReader
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.ProfileImage
import app.icons.JsonParsers
import org.json.JSONObject

data class PublicProfilePartial (
    val account: IdSocialAccount?,
    val name: String?,
    val image: ProfileImage,
    val relationship: IdRelationshipStatus,
    val blockIncomingFriendRequests: Boolean
) {
    /**
     * Its own lookups use opt, so a missing key falls back to a default. The data class supplies
     * equality over all five fields, and only toString is overridden.
     */
    constructor(jsonObject: JSONObject) : this(
        SocialAccountReader.fromJson(jsonObject),
        jsonObject.opt("name") as? String,
        ProfileImages.create(
            jsonObject.opt("avatarImage") as? String,
            jsonObject.opt("imageURL") as? String
        ),
        relationship = jsonObject.optJSONObject("relationship")
            ?.let(JsonParsers::parseRelationshipStatus)
            ?: IdRelationshipStatus.Strangers,
        jsonObject.opt("blockIncomingFriendRequests") as? Boolean ?: false
    )

    override fun toString() =
        "IdPublicProfilePartial(account=$account, name=$name, image=$image, relationship=$relationship, " +
            "blockIncomingFriendRequests=$blockIncomingFriendRequests)"
}
