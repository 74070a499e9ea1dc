/*
 * Holds badge counts and the onboarding flag. The secondary constructor takes the same values with
 * needsOnboarding last.
 */
package app.account.state

data class NotificationBadgeData(
    val needsOnboarding: Boolean,
    val receivedInvites: Int,
    val receivedDonations: Int
) {
    constructor(receivedInvites: Int, receivedDonations: Int, needsOnboarding: Boolean) :
        this(needsOnboarding, receivedInvites, receivedDonations)
}
