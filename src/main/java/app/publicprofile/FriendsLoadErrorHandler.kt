/*
 * Handles a failed friends request by showing the error and then putting friendData's relationship
 * back on the matching rows. It then regroups the list so the screen matches that relationship
 * again.
 */
package app.publicprofile

import app.ui2.mainActivity

class FriendsLoadErrorHandler(val friendData: FriendListItem): (PublicProfileFriendsFragment, Exception) -> Unit {
	override fun invoke(fragment: PublicProfileFriendsFragment, error: Exception) {
		var mainActivity = fragment.mainActivity
		mainActivity?.showErrorForException(error, null)
		// Only runs when a list is already shown; with none, only the error appears.
		val friends = fragment.friends
		if (friends != null) {
			// Divider rows are dropped here; groupFriends inserts them again.
			val combinedFriendList = ArrayList(friends.mapNotNull {
				it as? FriendListItem
			}.map {
				val person = if (it.covers(friendData)) {
					FriendListItem.withRelationship(it, friendData.relationship)
				} else {
					it
				}
				person
			})
			fragment.groupFriends(combinedFriendList)
		}
	}
}
