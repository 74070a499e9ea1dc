/*
 * Sets receivedInvites to count; a null state yields new badge data with onboarding false.
 */
package app.account.state

data class SetReceivedInvitesTo(val count: Int) : StateReducer<NotificationBadgeData>() {
    override fun invoke(it: NotificationBadgeData?): NotificationBadgeData? {
        return it?.copy(
            receivedInvites = count
        ) ?: NotificationBadgeData(false, count, 0)
    }
}
