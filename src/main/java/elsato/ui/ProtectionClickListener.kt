/*
 * Click listener for two buttons, selected by listenerKind. Kind 0 cancels the protection-removal
 * confirmation, and any other kind handles the nickname button in general settings. Each action
 * lives in the getter of a Unit property, so reading that property in onClick runs the action.
 */
package elsato.ui

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.account.state.ProfileState
import app.profile.settings.EditNicknameDecisionLambda
import app.profile.settings.GeneralSettingsFragment
import app.ui2.AccountPage
import app.ui2.mainActivity
import com.android.billingclient.api.i0_2
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdProfile
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.util.Date

/**
 * listenerKind picks the action: 0 expects a DeactivateElsaToFragment, any other value
 * a GeneralSettingsFragment; a mismatch fails the cast.
 */
class ProtectionClickListener(@JvmField val fragment: AccountPage, @JvmField val listenerKind: Int) : View.OnClickListener {
    /**
     * Both buttons are disabled before going back, and DeactivateElsaToFragment turns them back on
     * when a dialog is dismissed. The pending deactivation is cleared even when no activity is
     * attached.
     */
    private val negativeButtonOnClick: Unit
        get() {
            val f = fragment as DeactivateElsaToFragment
            val positiveButton = f.findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton
            positiveButton.isEnabled = false
            val negativeButton = f.findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton
            negativeButton.isEnabled = false
            SupercellId.clearPendingElsaToDeactivate()
            val mainActivity = f.mainActivity
            mainActivity?.handleBackPress()

        }
    private val editNicknameButtonOnClick: Unit
        get() {
            val profileState = SupercellId.sharedServices.profile.value as ProfileState?
            val profile: IdProfile? = profileState?.profile
            // The nickname editor opens only once the current time has reached
            // nameChangeAllowedAt; a missing profile also shows the error.
            if (profile != null && Date().compareTo(profile.nameChangeAllowedAt) >= 0) {
                // The click is logged before the activity check. With no activity attached nothing
                // else happens; otherwise the returned object's resultListener is set to
                // EditNicknameDecisionLambda, built with this listener.
                ScreenAnalytics.logEvent(SupercellId, "Settings", "click", null, 24)
                val participantActivity = (fragment as GeneralSettingsFragment).mainActivity
                if (participantActivity != null) {
                    i0_2.c(participantActivity, profile.name).resultListener = EditNicknameDecisionLambda(this)
                }

            }
            else {
                val participantActivity = (fragment as GeneralSettingsFragment).mainActivity
                participantActivity?.showErrorMessage("cannot_change_nickname", null)
            }

        }

    override fun onClick(v: View) {
        if (listenerKind == 0) negativeButtonOnClick
        else editNicknameButtonOnClick
    }
}
