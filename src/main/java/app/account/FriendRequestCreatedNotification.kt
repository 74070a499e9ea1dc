/*
 * Notification for an incoming friend request that cannot be dismissed, identified only by the
 * sender account, so equality and hashing ignore name, image and result.
 */
package app.account

import app.ui.Either
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.ProfileImage

class FriendRequestCreatedNotification(
    val account: IdSocialAccount,
    val name: String?,
    val image: ProfileImage,
    val args: NotificationArgs,
    val result: Either<PublicProfile, Exception>? = null
) : VisibleNotification(args) {
    /**
     * Builds a copy carrying the given outcome, either a loaded public profile or an exception,
     * and leaves this instance unchanged; the copy still equals it because only the account is
     * compared.
     */
    fun withResult(result: Either<PublicProfile, Exception>?) =
        FriendRequestCreatedNotification(account, name, image, args, result)

    override val isDismissible = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return account == (other as FriendRequestCreatedNotification).account
    }

    override fun hashCode() = account.hashCode()

    override fun toString() = "FriendRequestCreated(account='$account', name=$name)"
}
