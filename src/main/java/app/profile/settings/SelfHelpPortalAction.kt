/*
 * Opens the self-help portal, then dismisses without animation only if the fragment still has a
 * main activity.
 */
package app.profile.settings

import app.ui2.mainActivity
import com.sellerex.id.SupercellId

class SelfHelpPortalAction(private val fragment: GeneralSettingsFragment) : () -> Unit {
    override fun invoke() {
        SupercellId.openSelfHelpPortal()
        val mainActivity = fragment.mainActivity
        mainActivity?.let {
            SupercellId.dismissWithoutAnimation(it)
        }
    }
}
