package app.messages

import app.account.SeasonPassType
import app.account.state.FriendsRepository
import com.sellerex.id.model.IdRelationshipStatus
import java.util.Date

// The names the messages screen uses for parts that stand under another name.

/** A received friend request in the messages list. */
typealias FriendRequestRow = RequestSenderRow

/** The tabbed body that holds the messages page (and its toolbar). */
typealias MessagesContainerFragment = FriendsTabsFragment

/** Since when the request stands; newer requests sort first. */
internal val IdRelationshipStatus.Acquaintance.value: Date
    get() = date

/** The code of a pass type, as the donation text keys use it. */
internal val SeasonPassType.value: String?
    get() = code

/** Loads the friends list (again). */
internal fun FriendsRepository.load() = refresh()
