package app.profile

import app.publicprofile.PublicProfileFriendsFragment
import app.ui.ErrorRow
import app.ui.ErrorUtil

// kind 0 refreshes the add friends button, 1 shows a load error, other values take a substring of the target
class ResultHandler(val target: Any, val kind: Int) : (Any?) -> Any {
    /**
     * Always returns a value: Unit for kinds 0 and 1, and the substring otherwise.
     */
    override fun invoke(ex: Any?): Any {
        when (kind) {
            0 -> {
                (target as ProfileFragment).updateAddFriendsButton()
                return Unit
            }

            // Kind 1 needs ex to be an Exception. The friends fragment is given a single ErrorRow
            // built from it.
            1 -> {
                (ex as Exception).message
                (target as PublicProfileFriendsFragment).showFriends(
                    listOf(
                        ErrorRow(
                            ErrorUtil.toNormalizedError(ex)
                        )
                    )
                )
                return Unit
            }

            else -> return (target as CharSequence).substring(ex as IntRange)
        }
    }
}
