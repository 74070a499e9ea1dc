/*
 * Parses a public profile from a JSON object in its constructor: the account, optional name,
 * image, links, relationship, available and connected systems, presence and a flag that blocks
 * friend requests. Properties are set in declaration order, so the init block fills the two system
 * lists before presence is read. Missing optional keys become null, Strangers or false, while a
 * missing system array throws JSONException. Equality and hashing cover all ten properties.
 */
package app.account

import app.icons.JsonParsers
import com.android.billingclient.api.SocialAccountReader
import com.sellerex.id.model.IdConnectedSystem
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSystem
import com.sellerex.id.model.ProfileImage
import org.json.JSONException
import org.json.JSONObject

class PublicProfile @Throws(JSONException::class) constructor (data: JSONObject) {
    val account = SocialAccountReader.fromJson(data)

    val name = data.opt("name") as? String

    /**
     * Both keys are passed to ProfileImages.create, and either one is null when it is absent or
     * not a string.
     */
    val image: ProfileImage = ProfileImages.create(data.opt("avatarImage") as? String, data.opt("imageURL") as? String)

    val qrCodeUrl = data.opt("qrCodeURL") as? String

    val universalLink = data.opt("universalLink") as? String

    /**
     * If the relationship object is absent, the value defaults to Strangers rather than null.
     */
    val relationship = data.optJSONObject("relationship")?.let(JsonParsers::parseRelationshipStatus) ?: IdRelationshipStatus.Strangers

    val availableSystems: List<IdSystem>

    val connectedSystems: List<IdConnectedSystem>

    init {
        // getJSONArray throws JSONException when the key is missing or not an array, which is why
        // the constructor declares @Throws. Entries that are not objects are skipped, so an array
        // holding one object and one number yields one system.
        data.getJSONArray("availableSystems").also {
            availableSystems = (0 until it.length()).mapNotNull { index ->
                it.optJSONObject(index)?.let(::IdSystem)
            }
        }

        data.getJSONArray("connectedSystems").also {
            connectedSystems =
                (0 until it.length()).mapNotNull { index ->
                    it.optJSONObject(index)?.let(::IdConnectedSystem)
                }
        }
    }

    val presence = data.optJSONObject("presence")?.let(::PresenceStatusOld)

    /**
     * Only a JSON boolean counts here; the string "true" falls back to false.
     */
    val blockIncomingFriendRequests = data.opt("blockIncomingFriendRequests") as? Boolean ?: false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicProfile) return false
        return account == other.account &&
            name == other.name &&
            image == other.image &&
            qrCodeUrl == other.qrCodeUrl &&
            universalLink == other.universalLink &&
            relationship == other.relationship &&
            availableSystems == other.availableSystems &&
            connectedSystems == other.connectedSystems &&
            presence == other.presence &&
            blockIncomingFriendRequests == other.blockIncomingFriendRequests
    }

    override fun hashCode(): Int {
        // account, name, both URLs and presence may be null, and a null one hashes as 0.
        var result = account?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + image.hashCode()
        result = 31 * result + (qrCodeUrl?.hashCode() ?: 0)
        result = 31 * result + (universalLink?.hashCode() ?: 0)
        result = 31 * result + relationship.hashCode()
        result = 31 * result + availableSystems.hashCode()
        result = 31 * result + connectedSystems.hashCode()
        result = 31 * result + (presence?.hashCode() ?: 0)
        result = 31 * result + if (blockIncomingFriendRequests) 1 else 0
        return result
    }

    override fun toString() =
        "IdPublicProfile(account=$account, name=$name, image=$image, qrCodeUrl=$qrCodeUrl, " +
            "universalLink=$universalLink, relationship=$relationship, availableSystems=$availableSystems, " +
            "connectedSystems=$connectedSystems, presence=$presence, " +
            "blockIncomingFriendRequests=$blockIncomingFriendRequests)"
}
