/*
 * Parses a profile JSON object into fields once, at construction, and keeps no link to the source
 * object afterwards. Optional keys fall back to null, an empty list, false, 0, 1 or the current
 * time, while forcedOfflineStatus is required. Nested objects such as name and imageURL each give
 * a value plus a changeAllowed timestamp read through optDate. Equality and hashing cover all of
 * the parsed fields.
 */
package app.account

import app.event.FriendMapper
import com.sellerex.id.model.IdSocialAccount
import org.json.JSONObject
import java.util.Date

class ProfileInfo(data: JSONObject) {
    /**
     * The account comes from SocialAccountReader, read from the whole object, and may be null.
     */
    val account: IdSocialAccount? = com.android.billingclient.api.SocialAccountReader.fromJson(data)
    val name: String? = data.optJSONObject("name")?.opt("name") as? String
    /**
     * A missing or non-numeric changeAllowed falls back to the time of parsing, so the value is
     * never null.
     */
    val nameChangeDate = data.optJSONObject("name")?.optDate("changeAllowed") ?: Date()
    val avatarImage = data.optJSONObject("avatarImage")?.opt("image") as? String
    val imageURL = data.optJSONObject("imageURL")?.opt("URL") as? String
    val imageId = data.optJSONObject("imageURL")?.opt("imageId") as? String
    val imageChangeDate = data.optJSONObject("imageURL")?.optDate("changeAllowed") ?: Date()
    val underReviewImageURL = data.optJSONObject("underReviewImageURL")?.opt("URL") as? String
    val underReviewImageId = data.optJSONObject("underReviewImageURL")?.opt("imageId") as? String
    val qrCodeURL = data.opt("qrCodeURL") as? String
    val universalLink = data.opt("universalLink") as? String
    /**
     * getBoolean throws a JSONException when the key is missing or holds neither a boolean nor
     * "true"/"false", so construction fails on such input.
     */
    val forcedOfflineStatus = data.getBoolean("forcedOfflineStatus")
    val blockIncomingFriendRequests = data.opt("blockIncomingFriendRequests") as? Boolean ?: false
    /**
     * Entries that are not objects are skipped, and a missing array gives an empty list.
     */
    val friends = data.optJSONArray("friends")?.let { array ->
        (0 until array.length()).mapNotNull {
            array.optJSONObject(it)?.let { FriendMapper.fromJson(it) }
        }
    } ?: listOf()
    /**
     * Only an Int value is taken; a missing key or a value of another type gives 0.
     */
    val receivedInvitesCount = data.opt("incomingFriendRequestsCount") as? Int ?: 0

    /**
     * A missing items array leaves shopItems null rather than an empty list.
     */
    @Suppress("UNCHECKED_CAST")
    val shopItems = data.optJSONArray("items")?.let { ShopItem.IMAGE_FACTORY.fromJsonArray(it ) } as List<ShopItem>?
    val supportTier = data.opt("supportTier") as? Int ?: 1
    override fun toString(): String {
        return "IdProfileInfo(account=$account, name=$name, nameChangeAllowed=$nameChangeDate, avatarImage=$avatarImage, imageURL=$imageURL, imageId=$imageId, imageChangeAllowed=$imageChangeDate, underReviewImageURL=$underReviewImageURL, underReviewImageId=$underReviewImageId, qrCodeURL=$qrCodeURL, universalLink=$universalLink, forcedOfflineStatus=$forcedOfflineStatus, blockIncomingFriendRequests=$blockIncomingFriendRequests, friends=$friends, receivedInvitesCount=$receivedInvitesCount, shopItems=$shopItems, supportTier=$supportTier)"
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileInfo) return false
        return account == other.account && name == other.name && nameChangeDate == other.nameChangeDate && avatarImage == other.avatarImage && imageURL == other.imageURL && imageId == other.imageId && imageChangeDate == other.imageChangeDate && underReviewImageURL == other.underReviewImageURL && underReviewImageId == other.underReviewImageId && qrCodeURL == other.qrCodeURL && universalLink == other.universalLink && forcedOfflineStatus == other.forcedOfflineStatus && blockIncomingFriendRequests == other.blockIncomingFriendRequests && friends == other.friends && receivedInvitesCount == other.receivedInvitesCount && shopItems == other.shopItems && supportTier == other.supportTier
    }

    /**
     * Folds each field in declaration order as result = 31 * result + field, with null counting as
     * 0 and booleans as 1 or 0.
     */
    override fun hashCode(): Int {
        var result = account?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + nameChangeDate.hashCode()
        result = 31 * result + (avatarImage?.hashCode() ?: 0)
        result = 31 * result + (imageURL?.hashCode() ?: 0)
        result = 31 * result + (imageId?.hashCode() ?: 0)
        result = 31 * result + imageChangeDate.hashCode()
        result = 31 * result + (underReviewImageURL?.hashCode() ?: 0)
        result = 31 * result + (underReviewImageId?.hashCode() ?: 0)
        result = 31 * result + (qrCodeURL?.hashCode() ?: 0)
        result = 31 * result + (universalLink?.hashCode() ?: 0)
        result = 31 * result + (if (forcedOfflineStatus) 1 else 0)
        result = 31 * result + (if (blockIncomingFriendRequests) 1 else 0)
        result = 31 * result + friends.hashCode()
        result = 31 * result + receivedInvitesCount
        result = 31 * result + (shopItems?.hashCode() ?: 0)
        result = 31 * result + supportTier
        return result
    }

}

/**
 * Int and Long values become a Date from epoch milliseconds, and any other type or a missing key
 * gives null.
 */
private fun JSONObject.optDate(key: String): Date? = when (val time = opt(key)) {
    is Int -> Date(time.toLong()); is Long -> Date(time.toLong()); else -> null
}
