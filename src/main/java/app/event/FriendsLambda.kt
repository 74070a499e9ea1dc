/*
 * Applies a result to its target in one of four ways, chosen by kind. Kind 0 forwards a new
 * friends list to the external delegate. Kind 1 turns a friends result into the invite fragment's
 * rows and its add-friends badge. Kind 2 runs a friend list loader with a profile state on the
 * main thread, and any other kind stores subscription settings in their fragment and redraws them.
 * Each branch casts result and target to the types its kind expects and returns Unit.
 */
package app.event

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.account.AppId
import app.account.FriendsList
import app.account.PresenceStatus
import app.account.Subscriptions
import app.account.state.ProfileState
import app.ingame.invite.IngameInviteToPlayFragment
import app.ingame.invite.FriendRow
import app.ingame.invite.InviteAllItem
import app.ingame.invite.InviteDefaults
import app.ingame.invite.NameOrderComparator
import app.ingame.invite.NullSafeKeyComparator
import app.ui.Overlappable
import app.profile.FriendListLoader
import app.profile.settings.SubscriptionsFragment
import app.ui.Either
import app.ui.ErrorRow
import app.ui.Left
import app.ui.Right
import app.util2.ListUtils
import com.sellerex.id.IdFriend
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.util.NormalizedError
import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.log10
import kotlin.math.max

class FriendsLambda(val target: Any?, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(result: Any?): Any? = when (kind) {
        0 -> run {
            val friends = result as List<IdFriend>
            val appId = target as AppId
            // Only the configured app's own friends list is forwarded; lists for other apps are
            // ignored.
            if (appId == SupercellId.sharedServices.configuration.app) {
                val delegate = SupercellId.delegate
                if (delegate != null) {
                    // Keeps a friend unless its supercellId is null and it belongs to another app,
                    // so friends of the configured app are kept even without one.
                    val filteredFriends = friends.filter { friend ->
                        !(friend.supercellId == null && friend.app != SupercellId.sharedServices.configuration.app)
                    }
                    delegate.friendsChanged(filteredFriends.toTypedArray())
                }
            }
            Unit
        }
        1 -> run {
            val either = result as Either<FriendsList, NormalizedError>?
            val fragment = target as IngameInviteToPlayFragment
            // A null either gives null descriptors, and a Right becomes a single error row. A Left
            // becomes the friend rows followed by the invite-all item, so rows A and B come out as
            // A, separator, B, separator, invite-all.
            val descriptors = when {
                either is Left -> {
                    val friends = either.value.friends
                    // A friend becomes a row only if it has an scid or an account in the
                    // fragment's app, and its entry in accountsByFriend has at least one online
                    // presence in inviteGames. With accountsByFriend null no friend passes,
                    // leaving only the invite-all item.
                    val twoGames = friends.mapNotNull { friend ->
                        if (friend.account.scid != null || friend.account.appAccount?.app == fragment.app) {
                            fragment.accountsByFriend?.get(friend.account)?.let { accounts ->
                                val filteredMap = accounts.filter { (appId, presenceStatus) ->
                                    appId.game in fragment.inviteGames && presenceStatus.isOnline
                                }
                                val appPresence = filteredMap.takeIf { it.isNotEmpty() }
                                if (appPresence != null) {
                                    Pair(friend, appPresence as Map<AppId, PresenceStatus>)
                                } else null
                            }
                        } else null
                    }
                    // Number of digits of the largest absolute score, at least 1
                    val maxDigitsRating = if (fragment.rankingEnabled) {
                        // Example: scores 42 and -999 give 999, and ceil(log10(1000)) = 3 digits.
                        // A top score of 1000 gives ceil(log10(1001)) = 4, and a top score of 0
                        // gives max(1, 0) = 1. With no scores, or with ranking off, the width
                        // stays null.
                        twoGames.mapNotNull { (_, presence) ->
                            presence[fragment.app]?.score?.value?.let { abs(it) }
                        }.maxOrNull()?.let { maxRating ->
                            max(1, ceil(log10(maxRating.toDouble() + 1)).toInt())
                        }
                    } else null
                    val rows = twoGames.map { (friend, presence) ->
                        val rating = if (fragment.rankingEnabled) {
                            presence[fragment.app]?.score?.value
                        } else null
                        // The rating is null when ranking is off or the friend has no score in the
                        // fragment's app, and a null digit width falls back to 0.
                        FriendRow(friend, presence[fragment.app]?.username?.value, rating, maxDigitsRating ?: 0)
                    }
                    // sortedWith is stable, so the second sort by friend order decides. The
                    // collator order from the first sort survives only among rows that friendOrder
                    // ranks equal.
                    val sortedRows = rows.sortedWith(NullSafeKeyComparator(SupercellId.sharedServices.configuration.collator, 0))
                        .sortedWith(NameOrderComparator.friendOrder)
                    // Put a separator in front of every row but the first
                    (sortedRows + listOf(InviteAllItem)).withIndex().flatMap { (index, row) ->
                        if (index == 0) listOf(row) else listOf(InviteDefaults.defaults, row)
                    }
                }
                either is Right -> {
                    listOf(ErrorRow(either.value))
                }
                else -> null
            }

            fragment.updateFriends(descriptors)
            // Only a Left carries received invites; a Right or null counts as 0, which shows the
            // plus sign and hides the notification count.
            val receivedInvitesSize = either?.left?.receivedInvites?.size ?: 0
            (fragment.viewOf(R.id.addFriendsButtonPlusSign) as ImageView?)?.setVisibility(if (receivedInvitesSize > 0) View.GONE else View.VISIBLE)
            (fragment.viewOf(R.id.addFriendsButtonNotification) as TextView?)?.setVisibility(if (receivedInvitesSize > 0) View.VISIBLE else View.GONE)
            (fragment.viewOf(R.id.addFriendsButtonNotification) as TextView?)?.text = receivedInvitesSize.toString()
            Unit
        }
        2 -> run {
            val profileState = result as ProfileState?
            ListUtils.runOnMainThread(FriendListLoader(this, profileState))
            Unit
        }
        else -> run {
            val result2 = result as Subscriptions
            val fragment = target as SubscriptionsFragment
            // Settings are stored before rendering so renderSubscriptions reads the new values;
            // the failure branch of SharedDataCallback rolls the controls back to this field.
            fragment.subscriptionSettings = result2
            fragment.renderSubscriptions()
            Unit
        }
    }
}

/** Shows [rows] in the invite list (its friends setter toggles the list and the progress bar). */
private fun IngameInviteToPlayFragment.updateFriends(rows: List<Overlappable>?) {
    friends = rows
}

/** A view of the fragment's layout by id, or null without a view. */
private fun IngameInviteToPlayFragment.viewOf(id: Int): View? = view?.findViewById(id)
