/*
 * Handles a tap by logging a "Saved Credentials" click and opening the login entry with no
 * prefilled details.
 */
package app.profileselector

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import app.ui2.mainActivity

class SavedCredentialsClickListener(
    val adapter: AccountSwitcherAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        ScreenAnalytics.logEvent(SupercellId, "Saved Credentials", "click")
        // Passes the fragment's isFlowPending() result to the entry; if there is no main activity,
        // it does not navigate.
        adapter.fragment.mainActivity?.navigateTo(
            MainActivity.createLoginEntry(null, adapter.fragment.isFlowPending()),
            null
        )
    }
}
