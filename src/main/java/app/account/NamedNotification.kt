package app.account

/**
 * A notification that carries a [name].
 * @property name The name of the notification
 */
class NamedNotification(val name: String, args: NotificationArgs) : BaseNotification(args)
