/*
 * Turns a friends.list reply into a FriendsList. FRIENDS_GETTER pulls the friends array out of the
 * data, and FriendsParser wraps each element in FriendInfo and sorts the accounts into four lists
 * by relationship type.
 */
package api

import app.account.FriendInfo
import app.account.FriendsList
import com.sellerex.id.model.IdRelationshipStatus
import org.json.JSONArray
import org.json.JSONObject

/** FRIENDS_GETTER takes the `friends` array from the data of a `friends.list` reply. */
object FriendsOrMatchFunction {
    /**
     * getJSONArray throws when friends is absent or not an array, so such a reply fails parsing.
     */
    @JvmField
    val FRIENDS_GETTER: (JSONObject) -> JSONArray = { data -> data.getJSONArray("friends") }
}

/** The parsers' receiver for the friend list: its companion. */
val FriendsList.Companion.FACTORY: FriendsList.Companion
    get() = this

/**
 * Reads the accounts of a `friends.list` reply into the player's friend list: each account goes to
 * friends, sent requests, received requests or strangers by its relationship.
 */
class FriendsParser(private val receiver: FriendsList.Companion) : (JSONArray) -> FriendsList {
    override fun invoke(array: JSONArray): FriendsList {
        // getJSONObject throws on an element that is not an object, which fails the whole parse
        // instead of skipping that element.
        val accounts = (0 until array.length()).map { FriendInfo(array.getJSONObject(it)) }
        // Each filter keeps array order. The type checks do not overlap, so no account is in two
        // lists, and a relationship of any other type puts the account in none.
        return FriendsList(
            friends = accounts.filter { it.relationship is IdRelationshipStatus.Acquaintance.Friends },
            sentInvites = accounts.filter { it.relationship is IdRelationshipStatus.Acquaintance.RequestSent },
            receivedInvites = accounts.filter { it.relationship is IdRelationshipStatus.Acquaintance.RequestReceived },
            strangers = accounts.filter { it.relationship is IdRelationshipStatus.Strangers }
        )
    }
}
