/*
 * Callback taking an owner fragment and a result, with two uses chosen by mode. Mode 0 finishes
 * the new-email request: it stores accountId as the future email and the result string as its
 * state, saves and shares the details, then advances. Other modes report failures from adding
 * in-game friends and refresh the affected rows.
 */
package app.changeemail

import com.sellerex.id.SupercellId
import app.friends.FriendRow
import app.friends.IngameFriendsFragment
import app.ui2.mainActivity
import java.io.Serializable

class FriendsAddFunction(val accountId: Serializable,
    val mode: Int)
 : Function2<Any?, Any?, Unit>
{
    override fun invoke(ch: Any?, mail: Any?)
    {
        val owner = ch
        when(mode)
        {
            0 -> {
                owner as ChangeEmailRequestFragment
                val email = mail as String
                var details = owner.changeEmailDetails
                // With no current details the copy is null, so nothing is saved, but the page
                // still advances.
                details = details?.copy(futureEmail = accountId as String, futureEmailState = email)

                if (details != null)
                {
                    SupercellId.setPendingEmailChange(details)
                    owner.changeEmailFragment?.changeEmailDetails = details
                }

                owner.changeEmailFragment?.showNextPage()
            }
            else -> {
                owner as IngameFriendsFragment
                val results = mail as List<Map<Any?, Exception>>
                // The per-call maps are merged into one; for a repeated key the later entry wins.
                var allResults = results.flatMap { it.entries }.associate { it.key to it.value }

                if (allResults.isNotEmpty()) {
                    // look for a request that failed because of a block or a friend limit
                    val firstIgnored = allResults.entries.firstOrNull {
                        it.value.message in setOf(
                            "friend_request_blocked",
                            "friend_limit_exceeded_on_create",
                            "friend_request_inbox_full")
                    }

                    // Example: failures {a: E1, b: E2}, where E2's message is
                    // friend_limit_exceeded_on_create, show the combined message; otherwise E1 is
                    // shown.
                    if (firstIgnored == null)
                    {
                        val logic = owner.mainActivity
                        if (logic != null)
                        {
                            logic.showErrorForException(allResults.values.first(), null)
                        }
                    }
                    else
                    {
                        owner.mainActivity?.showErrorMessage("cannot_add_all_ingame_friends", null)
                    }

                    // Only rows whose appAccount has a failure entry are passed to refreshRows.
                    val newFriends = (accountId as List<FriendRow>).filter { allResults.containsKey(it.appAccount) }
                    owner.refreshRows(newFriends)
                }
            }
        }
    }
}
