package app.account

/**
 * This is the base class for all BaseNotifications that can be
 * represented to the user.
 */
sealed class VisibleNotification(args: NotificationArgs): BaseNotification(args) {
    val visible = true
    /**
     * Subclasses may override this; by default it follows visible, which is always true.
     */
    open val isVisible get() = visible
    abstract val isDismissible: Boolean
}
