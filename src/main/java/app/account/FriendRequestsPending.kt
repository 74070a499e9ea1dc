/*
 * Holds a pending friend-request notification: the sender's name, the pending requests, a count
 * and a flag for more, with NotificationArgs passed to VisibleNotification. It is never
 * dismissible or visible, and equality compares only its four own fields.
 */
package app.account

class FriendRequestsPending (
    val senderName: String,
    val requests: List<PendingFriend>,
    val requestCount: Int,
    val hasMore: Boolean,
    args : NotificationArgs) : VisibleNotification(args) {
    override val isDismissible: Boolean
        get() = false

    override val isVisible: Boolean
        get() = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FriendRequestsPending
        if (senderName != other.senderName) return false
        if (requests != other.requests) return false
        if (requestCount != other.requestCount) return false
        if (hasMore != other.hasMore) return false
        return true
    }

    /**
     * isDismissible is always false, so mixing it in keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = senderName.hashCode()
        result = 31 * result + requests.hashCode()
        result = 31 * result + requestCount
        result = 31 * result + hasMore.hashCode()
        result = 31 * result + isDismissible.hashCode()
        return result
    }
}
