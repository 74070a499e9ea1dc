/*
 * Sets needsOnboarding; a null state yields fresh badge data with both counts zero.
 */
package app.account.state

data class SetNeedsOnboardingTo(val value: Boolean) : StateReducer<NotificationBadgeData>() {
    override fun invoke(it: NotificationBadgeData?): NotificationBadgeData? {
        return it?.copy(
            needsOnboarding = value
        ) ?: NotificationBadgeData(value, 0, 0)
    }
}
