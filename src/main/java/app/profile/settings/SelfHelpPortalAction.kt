package app.profile.settings

import app.ui2.getMainActivity
import com.sellerex.id.SupercellId

class SelfHelpPortalAction(private val fragment: GeneralSettingsFragment) : () -> Unit {
    override fun invoke() {
        SupercellId.openSelfHelpPortal()
        val mainActivity = fragment.getMainActivity()
        // The portal opens in every case, but dismissal happens only when a main activity is
        // attached.
        mainActivity?.let {
            SupercellId.dismissWithoutAnimation(it)
        }
    }
}
