/*
 * Turns a list of in-game friend infos into unseen friend rows and hands them to the fragment; the
 * profile is forced non-null, so an info without one throws.
 */
package app.friends

import app.account.IdIngameFriendInfo
import kotlin.jvm.internal.Lambda

class FriendsListLambda(val fragment: IngameFriendsFragment) : Lambda<Unit>(1), (Any) -> Unit {

	override fun invoke(p1: Any) {
		val list = p1 as List<IdIngameFriendInfo>
		val newFriendsList = list.map { idIngameFriendInfo -> FriendRow(idIngameFriendInfo.appAccount, idIngameFriendInfo.username, idIngameFriendInfo.realname, idIngameFriendInfo.imageUrl, idIngameFriendInfo.isFacebookFriend, idIngameFriendInfo.profile!!, false) }
		fragment.setFriends(newFriendsList)
	}


}
