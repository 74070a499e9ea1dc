package app.profile

import android.view.View
import app.ui2.mainActivity
import com.sellerex.id.ui.settings.SettingsFragment

/**
 * The profile's settings button: opens the settings screen.
 */
class ProfileSettingsClickListener(private val fragment: ProfileFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.mainActivity?.navigateTo(SettingsFragment.BackStackEntry())
    }
}
