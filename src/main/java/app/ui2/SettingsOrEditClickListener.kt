/*
 * A click listener that chooses by mode. Mode 0 opens the profile image editor. Mode 1 logs a
 * Settings click and opens the tutorial with false. Any other value abandons a pending email
 * registration and goes back.
 */
package app.ui2

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import androidx.fragment.app.Fragment
import app.dorbevel.register.RegisterEmailFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.profileimageeditor.ProfileImageEditorFragment
import tutorial.TutorialFragment
import com.sellerex.id.view.WidthAdjustingMultilineButton

class SettingsOrEditClickListener(
    private val mode: Int,
    private val host: Fragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                host.mainActivity?.navigateTo(ProfileImageEditorFragment.BackStackEntry())
            }
            1 -> {
                ScreenAnalytics.logEvent(SupercellId, "Settings", "click", null, 24)

                host.mainActivity?.let { activity ->
                    activity.navigateTo(
                        TutorialFragment.BackStackEntry(
                            false
                        )
                    )
                }
            }
            else -> {
                // The cast throws unless host is a RegisterEmailFragment.
                val view = (host as RegisterEmailFragment).requireView()

                view.run {
                    // Both buttons are disabled first, so they take no more clicks while the
                    // pending registration is cleared and back is handled.
                    findViewById<WidthAdjustingMultilineButton>(R.id.okButton).isEnabled =
                        false
                    findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).isEnabled =
                        false

                    SupercellId.clearPendingRegistration()

                    // Without a mainActivity the registration is still cleared and the buttons
                    // stay disabled, but no back navigation happens.
                    host.mainActivity?.handleBackPress()
                }
            }
        }
    }
}
