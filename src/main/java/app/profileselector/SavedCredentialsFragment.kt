/*
 * A back-or-close navigation fragment whose back click finds the ProfileSelectorFragment in the
 * body container, logs a click and hands the back press to its main activity. The click is ignored
 * when no such fragment is found.
 */
package app.profileselector

import android.view.View
import app.api.TransitionUtils
import app.ui2.NavigationFragment
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId

class SavedCredentialsFragment : BackOrCloseNavigationFragment() {

    override fun onBackClick(v: View) {
        val fragment = fragmentManager?.fragments
                ?.filter {
                    it.id == R.id.body
                }
                ?.filterIsInstance<ProfileSelectorFragment>()
                ?.firstOrNull() ?: return
        SupercellId.sharedServices.sessionCache.logEvent("Saved Credentials", "click", null)
        fragment.mainActivity?.handleBackPress()
    }

    companion object {
        init {
            TransitionUtils.setOf(R.id.navigation_back_button, R.id.navigation_close_button)
        }
    }
}
