/*
 * A visible notification for a promotion that carries a data JSON URL, a token and an optional
 * banner target on top of the shared arguments. It always reports itself as not dismissible.
 */
package app.account

class PromotionNotification(

    val dataJsonUrl: String,

    val token: String,

    normalArgs: NotificationArgs,

    val target: BannerData?

) : VisibleNotification(normalArgs) {

    override val isDismissible get() = false

    /**
     * Equality uses only dataJsonUrl and token, so two notifications differing just in target or
     * arguments count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass !== other?.javaClass) return false

        other as PromotionNotification

        if (dataJsonUrl != other.dataJsonUrl) return false
        if (token != other.token) return false

        return true
    }

    /**
     * Hashes the same two fields as equals, keeping equal objects in the same hash bucket.
     */
    override fun hashCode(): Int {
        var result = dataJsonUrl.hashCode()
        result = 31 * result + token.hashCode()
        return result
    }

}
