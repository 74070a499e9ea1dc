package app.account

/**
 * The NotificationArgs values are copied once into fields at construction.
 */
sealed class BaseNotification(args: NotificationArgs) {
    val pid = args.pid
    val type = args.pt
    val issuedAt = args.issuedAt
    val expiration = args.expiration
    val notBefore = args.notBefore
}
