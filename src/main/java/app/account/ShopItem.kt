/*
 * Describes one shop item: ids, a season-pass type, the applications it applies to, and a status.
 * It can be built from a JSON object or from a websocket IdShopItem. The JSON path runs the
 * constructor, which calls parseType on the type string and parseStatus on the nested status
 * object. parseStatus picks one status subtype and reads only the fields that subtype needs. Array
 * helpers apply the JSON constructor to every element.
 */
package app.account

import com.sellerex.websocket.proxy.protocol.notifications.store.ShopItemType
import app.store.mapToLobbyStatus
import com.sellerex.id.model.ProfileImage
import com.sellerex.websocket.proxy.protocol.notifications.store.IdShopItem
import java.util.Date
import java.util.Locale
import org.json.JSONObject

data class ShopItem(

    val id: String,

    val productId: String,

    val type: SeasonPassType,

    val applications: List<String>,

    val status: ShopItemStatus

) {

    /** [applications] under the name the purchase notifier uses: the games the item is for. */
    val games: List<String>
        get() = applications

    /** Reads a JSON array of items, each as the JSON constructor does (a bad item fails the whole array). */
    object IMAGE_FACTORY {
        fun fromJsonArray(array: org.json.JSONArray): List<ShopItem> =
            (0 until array.length()).map { ShopItem(array.getJSONObject(it)) }
    }

    companion object {

        /** The items of a notification's JSON array (as IMAGE_FACTORY.fromJsonArray). */
        fun parseItems(array: org.json.JSONArray): List<ShopItem> = IMAGE_FACTORY.fromJsonArray(array)

        /**
         * The match ignores case, so "season_pass" also maps to SEASON_PASS. Locale.ENGLISH keeps
         * the uppercasing independent of the device locale.
         */
        private fun parseType(value: String): SeasonPassType {
            return if (value.uppercase(Locale.ENGLISH) == "SEASON_PASS") {
                SeasonPassType.SEASON_PASS
            } else {
                SeasonPassType.UNKNOWN
            }
        }

        private fun parseStatus(jsonObject: JSONObject): ShopItemStatus {
            // An unknown status name makes valueOf throw IllegalArgumentException rather than
            // JSONException. For example, "claim_in_progress" becomes CLAIM_IN_PROGRESS.
            return when (ShopItemStatusType.valueOf(jsonObject.getString("status").uppercase(Locale.ENGLISH))) {
                ShopItemStatusType.AVAILABLE -> AvailableStatus
                ShopItemStatusType.DONATION_ACCEPTED -> DonationAcceptedStatus
                // Required fields read with getString or getLong throw JSONException when they are
                // absent.
                ShopItemStatusType.DONATION_SENT -> DonationSentStatus(jsonObject.getString("receiverAccountId"))
                // The donor name and both image sources are optional and become null when missing
                // or JSON null. The timestamp is taken as milliseconds for Date.
                ShopItemStatusType.DONATION_RECEIVED -> DonationReceivedStatus(
                    jsonObject.getString("donatorAccountId"),
                    jsonObject.opt("donatorProfileName").takeUnless { it == JSONObject.NULL } as? String,
                    ProfileImages.create(
                        jsonObject.opt("donatorProfileAvatarImage").takeUnless { it == JSONObject.NULL } as? String,
                        jsonObject.opt("donatorProfileImageURL").takeUnless { it == JSONObject.NULL } as? String
                    ),
                    Date(jsonObject.getLong("timestamp"))
                )
                ShopItemStatusType.CLAIM_IN_PROGRESS -> ClaimInProgressStatus(jsonObject.getString("claimToken"))
            }
        }

    }

    /**
     * Every field here is required. A missing id, productId, type, applications array or status
     * object throws, and so does a status that is not an object.
     */
    constructor(jsonObject: JSONObject) : this(
        jsonObject.getString("id"),
        jsonObject.getString("productId"),
        parseType(jsonObject.getString("type")),
        jsonObject.getJSONArray("applications").let { array ->
            (0 until array.length()).mapNotNull { index -> array.getString(index) }
        },
        parseStatus(jsonObject.getJSONObject("status"))
    )

    /**
     * An empty id or productId turns into null through takeIf, so the !! throws
     * NullPointerException. The applications list is copied into a new mutable list.
     */
    constructor(item: IdShopItem): this(
        item.id.takeIf { it.isNotEmpty() }!!,
        item.productId.takeIf { it.isNotEmpty() }!!,
        when(item.type) {
            // Any protocol type other than SEASON_PASS maps to UNKNOWN.
            ShopItemType.SEASON_PASS -> SeasonPassType.SEASON_PASS
            else -> SeasonPassType.UNKNOWN
        },
        item.applicationsList.toMutableList(),
        item.status.mapToLobbyStatus()
    )

    override fun toString() =
        "IdShopItem(id=$id, productId=$productId, type=$type, applications=$applications, status=$status)"

}
