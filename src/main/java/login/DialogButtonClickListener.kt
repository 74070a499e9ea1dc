/*
 * Handles button clicks for two fragments, picked by type: type 0 drops the pending email login
 * and goes back, and any other type moves the registration flow to its next page.
 */
package login

import android.view.View
import app.register.RegisterIntroPageFragment
import app.ui2.BaseFocusableFragment
import app.ui2.mainActivity
import com.sellerex.id.SupercellId
import kotlinx.android.synthetic.main.fragment_login_enter_email_page.*

class DialogButtonClickListener(private val target: BaseFocusableFragment, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) { 
        when(type)
        {
            0 -> {
                val f = target as LoginEnterEmailFragment
                // Both buttons are disabled first, so repeated taps cannot run the action twice.
                f.okButton.isEnabled = false
                f.cancelButton.isEnabled = false
                SupercellId.clearPendingLogin()
                f.mainActivity?.handleBackPress()
            }
            else -> {
                val o = target as RegisterIntroPageFragment
                o.okButton.isEnabled = false
                o.cancelButton.isEnabled = false
                o.registerFlow?.showNextPage()
            }
        }
    }
}
