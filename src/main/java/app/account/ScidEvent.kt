/*
 * Notification that carries a scid string together with its notification arguments.
 */
package app.account

class ScidEvent(val scid: String, args: NotificationArgs) : BaseNotification(args)
