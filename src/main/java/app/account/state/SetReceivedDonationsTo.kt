/*
 * Sets receivedDonations to count; a null state yields new badge data with onboarding false.
 */
package app.account.state

data class SetReceivedDonationsTo(val count: Int) : StateReducer<NotificationBadgeData>() {
    override fun invoke(it: NotificationBadgeData?): NotificationBadgeData? {
        return it?.copy(
            receivedDonations = count
        ) ?: NotificationBadgeData(false, 0, count)
    }
}
