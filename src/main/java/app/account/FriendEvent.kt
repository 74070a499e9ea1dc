/*
 * Notification that carries one IdFriend together with its notification arguments.
 */
package app.account

import com.sellerex.id.IdFriend

class FriendEvent(val friend: IdFriend, args: NotificationArgs) : BaseNotification(args)
