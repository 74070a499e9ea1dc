/*
 * Handles a tap by logging a "Saved Credentials" click and then sending the fragment's main
 * activity to the registration entry; if there is no main activity, it does not navigate.
 */
package app.profileselector

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import app.ui2.mainActivity

class NewLoginClickListener(
    val adapter: AccountSwitcherAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        ScreenAnalytics.logEvent(SupercellId, "Saved Credentials", "click")
        adapter.fragment.mainActivity?.navigateTo(
            MainActivity.createRegisterEntry(null),
            null
        )
    }
}
