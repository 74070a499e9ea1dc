/*
 * A single shared callback for a ConfirmDialogFragment that ignores the dialog and logs a Settings
 * "click" event through ScreenAnalytics.
 */
package app.profile.settings

import androidx.appcompat.widget.ScreenAnalytics
import app.ui2.ConfirmDialogFragment
import com.sellerex.id.SupercellId

class TrackSettingsClick : Function1<ConfirmDialogFragment, Unit> {
    companion object {
        @JvmField val INSTANCE = TrackSettingsClick()
    }

    override fun invoke(confirmDialogFragment: ConfirmDialogFragment) {
        ScreenAnalytics.logEvent(SupercellId, "Settings", "click", null, 8)
    }
}
