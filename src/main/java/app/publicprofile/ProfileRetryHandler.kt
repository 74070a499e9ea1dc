/*
 * Handles two callbacks chosen by kind. Kind 0 leaves the profile screen through the activity's
 * back press. Other kinds treat p1 as an Exception, dispatch its normalized error to a FetchItems'
 * parent and clear that parent's items cache.
 */
package app.publicprofile

import app.account.state.FetchItems
import app.account.state.SetErrorAction
import app.ui.ErrorUtil
import app.ui2.mainActivity

class ProfileRetryHandler(val target: Any, val kind: Int): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as FriendProfileFragment
                fragment.mainActivity?.handleBackPress()
            }
            else -> {
                val error = p1 as Exception
                val normalizedError = ErrorUtil.toNormalizedError(error)
                val mutableTarget = target as FetchItems
                val parent = mutableTarget.parent
                parent.dispatch(SetErrorAction(normalizedError))
                val itemsCache = parent.getItemsCache
                // Clearing happens after the error is dispatched, so cached items are not reused
                // after a failure.
                itemsCache.clear()
            }
        }
    }
}
