package notification

// The notification types under the names the JSON parser (SupercellId.handleNotification) and the
// websocket mappers use; each is the app.account class that NotificationQueue handles for that job.

/** FRIEND_REQUEST_ACCEPTED: the friend is added (NotificationQueue: RequestAccepted). */
typealias FriendRequestAcceptedNotification = app.account.FriendEvent

/** FRIEND_REQUEST_CANCELLED: a received request is dropped and the invite count lowered. */
typealias FriendRequestCancelledNotification = app.account.AccountUpdateEvent

/** FRIEND_REQUEST_REJECTED: a sent request is dropped. */
typealias FriendRequestRejectedNotification = app.account.AccountRemovedEvent

/** FRIEND_REMOVED: the friend is removed. */
typealias FriendRemoved = app.account.AccountEvent

/** INVITE_TO_PLAY_REJECTED: passed on to the game (SupercellId.inviteToPlayRejected). */
typealias InviteToPlayRejectedNotification = app.account.AccountLinkedEvent

/** DONATION_ACCEPTED with the donation id. */
typealias DonationAcceptedNotification = app.account.NamedNotification

/** DONATION_REJECTED with the donation id. */
typealias DonationRejectedNotification = app.account.ScidEvent

/** PING with its token; answered by logging "pong". */
typealias PingNotification = app.account.LabeledNotification

/** ITEMS_ADDED_V1: product, quantity, items and token. */
typealias ItemsAddedNotification = app.account.PurchasesReceivedNotification

/** A shop item in a notification's data (ShopItem's JSON form). */
typealias Donation = app.account.ShopItem
