/*
 * A visible notification that is never dismissible and carries message and image keys.
 */
package app.account

class RequestFailed(
    val messageKey: String,
    val imageKey: String,
    args: NotificationArgs
) : VisibleNotification(args) {
    override val isDismissible: Boolean
        get() = false

    /**
     * Requires the exact same class and ignores the notification args, so only the two keys count.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RequestFailed
        if (messageKey != other.messageKey) return false
        return imageKey == other.imageKey
    }

    override fun hashCode(): Int = 31 * messageKey.hashCode() + imageKey.hashCode()
}
