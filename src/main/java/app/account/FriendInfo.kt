/*
 * Models one friends-list entry and builds it from a JSON object. The secondary constructor reads
 * each field with tolerant defaults and hands the account, image, presence and relationship to
 * other parsers. parseAll applies that constructor to every object slot of an array. Optional
 * fields that are missing, JSON null or of the wrong type become null, false, zero, Strangers or
 * an empty list rather than failing.
 */
package app.account

import app.icons.JsonParsers
import com.android.billingclient.api.SocialAccountReader
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.ProfileImage
import java.text.ParseException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class FriendInfo(

        val account: IdSocialAccount,

        val name: String?,

        val image: ProfileImage,

        val presence: PresenceStatusOld?,

        val relationship: IdRelationshipStatus,

        val mutualFriends: Int,

        val blockIncomingFriendRequests: Boolean,

        val connectedSystems: List<String>

) {

        companion object {

                /**
                 * Returns the companion itself, so FriendInfo.PARSER.parseAll(array) is the same
                 * call as FriendInfo.parseAll(array).
                 */
                val PARSER: Companion get() = this

                // Entries that are missing or fail to parse are skipped.
                fun parseAll(data: JSONArray): List<FriendInfo> {
                        val result: MutableList<FriendInfo> = mutableListOf()

                        for (index in 0 until data.length()) {
                                // Stays null when the slot is not an object or parsing throws,
                                // which keeps that entry out of the result.
                                var item: FriendInfo? = null
                                // Only JSONException and ParseException are caught; any other
                                // exception from the nested parsers ends the whole call.
                                try {
                                        // optJSONObject yields null for a slot holding a string,
                                        // number or JSON null, so such slots are skipped without
                                        // an exception.
                                        val current: JSONObject? = data.optJSONObject(index)
                                        if (current != null) {
                                                item = FriendInfo(current)
                                        }
                                } catch (ex: JSONException) {
                                        ex.localizedMessage
                                } catch (ex: ParseException) {
                                        ex.localizedMessage
                                }

                                if (item != null) {
                                        result.add(item)
                                }
                        }

                        return result
                }

        }

        /**
         * Each opt value equal to JSONObject.NULL is dropped before the type check, and a value of
         * another type also becomes null. For example, "name": 5 gives a null name, and
         * "blockIncomingFriendRequests": "true" gives false because only a real boolean counts. A
         * missing relationship becomes Strangers, and a missing mutualFriends becomes 0. For
         * connectedSystems, an empty array makes 0..-1, an empty range, and ["a", null, 3] yields
         * ["a"].
         */
        constructor(jsonData: JSONObject) : this(
                SocialAccountReader.fromJson(jsonData),

                jsonData.opt("name").takeUnless { it == JSONObject.NULL } as? String,

                ProfileImages.create(
                        jsonData.opt("avatarImage").takeUnless { it == JSONObject.NULL } as? String,
                        jsonData.opt("imageURL").takeUnless { it == JSONObject.NULL } as? String
                ),

                jsonData.optJSONObject("presence")?.let(::PresenceStatusOld),

                jsonData.optJSONObject("relationship")?.let(JsonParsers::parseRelationshipStatus) ?: IdRelationshipStatus.Strangers,

                jsonData.optInt("mutualFriends", 0),

                jsonData.opt("blockIncomingFriendRequests").takeUnless { it == JSONObject.NULL } as? Boolean ?: false,

                jsonData.optJSONArray("connectedSystems")?.let {
                    (0..(it.length() - 1)).mapNotNull { index ->
                        it.opt(index).takeUnless { value -> value == JSONObject.NULL } as? String
                    }
                } ?: emptyList()
        )

        override fun toString() =
                "IdFriendInfo(account=$account, name=$name, image=$image, presence=$presence, " +
                        "relationship=$relationship, mutualFriends=$mutualFriends, " +
                        "blockIncomingFriendRequests=$blockIncomingFriendRequests, connectedSystems=$connectedSystems)"

}
