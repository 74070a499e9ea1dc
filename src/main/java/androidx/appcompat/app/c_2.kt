package androidx.appcompat.app

import app.publicprofile.LocalProfileChange
import app.ui.InviteUtils
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.ProfileImage

/**
 * What a friend's public profile page shows: the profile from its back stack entry, from the
 * server, or either of them with a relationship changed locally (LocalProfileChange).
 */
abstract class c_2 {
    /** The account */
    abstract fun k(): IdSocialAccount

    /** Whether the account blocks incoming friend requests */
    abstract fun l(): Boolean

    /** The profile image */
    abstract fun m(): ProfileImage

    /** The name, null until the account has one */
    abstract fun n(): String?

    /** The QR code URL */
    abstract fun q(): String?

    /** The relationship to the current account */
    abstract fun r(): IdRelationshipStatus

    /** The universal link */
    abstract fun u(): String?

    /** The profile under any local changes */
    fun o(): c_2? = if (this is LocalProfileChange) previous.o() else this

    /** The account's tag: the formatted Supercell ID, or else the game account's id */
    fun t(): String? = k().scid?.let { InviteUtils.formatSupercellId(it) } ?: k().appAccount?.account
}
