/*
 * Goes through socialListeners, the event listener first, and calls onError on each listener with
 * every profile in turn, so two listeners and three profiles make six calls.
 */
package app.account.state

import app.account.PublicProfile

/**
 * Tells the repository's social listeners that these profiles were loaded (run on the main
 * thread).
 */
class FriendsListenersNotifier(
        private val repository: FriendsRepository,
        private val profiles: List<PublicProfile>
) : () -> Unit {
    override fun invoke() {
        repository.socialListeners().forEach { listener -> profiles.forEach { listener.onError(it) } }
    }
}
