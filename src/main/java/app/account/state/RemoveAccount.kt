/*
 * Removes one account from the friends data, giving new IdFriendsData marked not initial. Null
 * stays null, and toString shows only the account.
 */
package app.account.state

import com.sellerex.id.model.IdSocialAccount

internal data class RemoveAccount(
    private val account: IdSocialAccount,
) : Function1<IdFriendsData?, IdFriendsData?> {
    override fun invoke(value: IdFriendsData?): IdFriendsData? {
        return value?.let { IdFriendsData(it.friends.filter { friend -> friend.account != account }, false) }
    }

    override fun toString(): String = "Remove(account=$account)"
}
