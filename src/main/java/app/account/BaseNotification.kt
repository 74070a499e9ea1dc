package app.account

/**
 * The Args values are copied once into fields at construction.
 */
sealed class BaseNotification(args: Args) {
    val pid = args.pid
    val type = args.pt
    val issuedAt = args.issuedAt
    val expiration = args.expiration
    val notBefore = args.notBefore
}
