package app.profile.settings

import app.account.state.ProfileRepository
import app.analytics.Analytics
import app.onboarding.InGameNameLoader
import app.ui.AsyncUtils
import app.ui2.ButtonType
import app.ui2.getMainActivity
import com.sellerex.id.SupercellId
import elsato.ui.ProtectionClickListener

class EditNicknameDecisionLambda(private val owner: ProtectionClickListener) : (EditNicknameDialogFragment, ButtonType, String?) -> Unit {
    override fun invoke(dialog: EditNicknameDialogFragment, decision: ButtonType, input: String?) {
        // Only the first button type with non-null text goes on; every other decision ends here
        // with no request and no analytics event.
        if (decision.ordinal != 0 || input == null) return
        val sdk = SupercellId
        Analytics.logEvent(sdk.sharedServices.analytics, "Edit nickname dialog", "click")
        val nickname = input
        // Only the nickname is passed; the other three arguments are null.
        val call = ProfileRepository.updateProfile(sdk.sharedServices.profileStore, nickname, null, null, null)
        AsyncUtils.failWeakly(call, (owner.owner as GeneralSettingsFragment).getMainActivity(), InGameNameLoader.showErrorInstance)
    }
}
