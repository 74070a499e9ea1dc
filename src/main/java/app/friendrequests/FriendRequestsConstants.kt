/*
 * Shared rows: a pending-requests section header and a divider without a key.
 */
package app.friendrequests

import app.ui.DividerRow
import app.ui.SectionHeaderRow

object FriendRequestsConstants {
    val PENDING_REQUESTS_EVENT = SectionHeaderRow("account_friends_pending_requests")
    val EMPTY_KEY = DividerRow(null)
}
