/*
 * Handles a tap on a shared-credential row by logging the click and opening either a token login
 * or an email-prefilled login for that row.
 */
package app.profileselector

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.ui.Overlappable
import app.ui2.mainActivity
import com.sellerex.id.IdLoginDetails
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.ui.tokenlogin.TokenLoginFlowFragment

class SharedCredentialClickListener(
    val adapter: AccountSwitcherAdapter,
    val item: Overlappable
) : View.OnClickListener {

    override fun onClick(view: View?) {
        ScreenAnalytics.logEvent(SupercellId, "Shared Credentials", "click")
        adapter.fragment.mainActivity?.let { activity ->
            activity.navigateTo(
                item.let { it as NotBoundProfileRow }.run {
                    // Token login needs a scidToken and the isDorbeVel flag turned off; otherwise
                    // the email login entry opens.
                    if (scidToken != null && !SupercellId.sharedServices.configuration.isDorbeVel) {
                        TokenLoginFlowFragment.BackStackEntry(email, scidToken, false)
                    } else {
                        MainActivity.createLoginEntry(IdLoginDetails(email, true, false), false)
                    }
                },
                null
            )
        }
    }
}
