package app.account

import java.util.Date

/**
 * Arguments shared by the subclasses of [BaseNotification].
 */
data class NotificationArgs(
    val pid: String?,
    val pt: String?,
    val issuedAt: Date,
    val expiration: Date,
    val notBefore: Date
) {
    /**
     * Copies the values of a [DonationReceivedNotification].
     */
    constructor(notification: DonationReceivedNotification) : this(
        pid = notification.pid,
        pt = notification.type,
        issuedAt = notification.issuedAt,
        expiration = notification.expiration,
        notBefore = notification.notBefore,
    )
}
