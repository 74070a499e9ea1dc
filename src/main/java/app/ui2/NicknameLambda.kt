/*
 * One callback class serves two unrelated jobs selected by kind. Kind 0 shows the profile nickname
 * on an AccountFragment, and any other value confirms an email change with the password it is
 * given.
 */
package app.ui2

import android.widget.TextView
import app.account.state.ProfileState
import app.changeemail.ChangeEmailConfirmListener
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdProfile
import com.sellerex.id.view.WidthAdjustingMultilineTextView
import kotlin.jvm.internal.Lambda

class NicknameLambda(val receiver: Any, val kind: Int) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Falls back to the configured game account nickname when the state, its profile
                // or the name is null.
                val state = value as ProfileState?
                val myNickname: TextView? =
                    (receiver as AccountFragment).findCachedView(R.id.my_nickname) as WidthAdjustingMultilineTextView?
                myNickname?.text = state?.profile?.nickname ?: SupercellId.sharedServices.configuration.gameAccountNickname
            }
            else -> {
                val password = value as String
                val listener = receiver as ChangeEmailConfirmListener
                val dialog = listener.dialog
                // Reports a positive result with the listener's email and the typed password, and
                // only then closes the dialog.
                dialog.resultListener?.invoke(
                    dialog,
                    ButtonType.POSITIVE,
                    listener.email,
                    password
                )
                (receiver as ChangeEmailConfirmListener).dialog.close()
            }
        }
    }

}

/** The profile's name, shown as the player's nickname. */
private val IdProfile.nickname: String?
    get() = name
