/*
 * Carries an invite-to-play notification: the inviting account with its name and image, a link,
 * the target AppId and display text, with NotificationArgs passed to VisibleNotification.
 */
package app.account

import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.ProfileImage

class InviteToPlayNotification (
    val account: IdSocialAccount,
    val name: String,
    val inviterImage: ProfileImage,
    val link: String,
    val app: AppId,
    val title: String,
    val subtitle: String,
    args : NotificationArgs
) : VisibleNotification (args) {
    /**
     * Two invites are equal when account and link match, so copies that differ only in title,
     * image or app count as the same invite; hashCode uses the same two fields.
     */
    override fun equals (other : Any?) : Boolean {
        if (this === other) return true
        else if (other?.javaClass != javaClass) return false
        other as InviteToPlayNotification
        if (account != other.account) return false
        else if (link != other.link) return false
        return true
    }

    override fun hashCode () : Int {
        var result : Int = account.hashCode ()
        result = 31 * result + link.hashCode ()
        return result
    }

    override val isDismissible: Boolean
        get () = active

    override fun toString () = "InviteToPlay(account='$account', link='$link', name=$name)"

    val active = true
}
