/*
 * Shifts receivedInvites by delta (3 with delta -1 gives 2); a null state stays null rather than
 * being created.
 */
package app.account.state

data class AddReceivedInvites(val delta: Int) : StateReducer<NotificationBadgeData>() {
    override fun invoke(it: NotificationBadgeData?): NotificationBadgeData? {
        return it?.copy(
            receivedInvites = it.receivedInvites + delta
        )
    }
}
