/*
 * Shows the exception through the main activity, then removes the failed row from the fragment's
 * friends, keeping only friend rows.
 */
package app.friends

import app.ui2.mainActivity
import kotlin.jvm.internal.Lambda

class LoadErrorHandler(val target: FriendRow) : Lambda<Unit>(2), (Any, Any) -> Unit {
	override fun invoke(p1: Any, p2: Any) {
		p1 as IngameFriendsFragment
		p2 as Exception
		with(p1) {
			mainActivity?.apply {
				showErrorForException(p2, null)
			}
			friends?.mapNotNull { it as? FriendRow }?.let { setFriends(it.minus(target)) }
		}
	}
}
