/*
 * Applies the nickname typed in the edit dialog. Only the first button type with non-null input
 * logs an analytics event and requests a profile update with the new name, which goes to
 * AsyncUtils.failWeakly with the main activity and an InGameNameLoader built with 1.
 */
package app.profile.settings

import app.account.state.ProfileRepository
import app.analytics.Analytics
import app.onboarding.InGameNameLoader
import app.ui.AsyncUtils
import app.ui2.ButtonType
import app.ui2.mainActivity
import com.sellerex.id.SupercellId
import elsato.ui.ProtectionClickListener

class EditNicknameDecisionLambda(private val owner: ProtectionClickListener) : (EditNicknameDialogFragment, ButtonType, String?) -> Unit {
    override fun invoke(dialog: EditNicknameDialogFragment, decision: ButtonType, input: String?) {
        if (decision.ordinal != 0 || input == null) return
        val sdk = SupercellId
        Analytics.logEvent(sdk.sharedServices.sessionCache, "Edit nickname dialog", "click")
        val nickname = input
        // The update call is created before the activity check, and with no main activity it is
        // never passed to failWeakly.
        val call = sdk.sharedServices.profile.updateProfile(name = nickname)
        (owner.fragment as GeneralSettingsFragment).mainActivity?.let { AsyncUtils.failWeakly(call, it, InGameNameLoader(1)) }
    }
}
