/*
 * Follow-up action for error reports. Given the dialog, it replaces the activity's back stack with
 * a login entry for the flow's accountId, passing true and false to IdLoginDetails. Nothing
 * happens when the fragment has no mainActivity.
 */
package app.login

import app.ui2.BaseDialogFragment
import app.ui2.mainActivity
import com.sellerex.id.IdLoginDetails
import com.sellerex.id.ui.MainActivity

class StartLoginAction(val loginFragment: TokenLoginFragment) : Function1<BaseDialogFragment, Unit> {
    override fun invoke(dialog: BaseDialogFragment) {
        val activity = loginFragment.mainActivity
        activity?.replaceBackStack(
            MainActivity.createLoginEntry(
                IdLoginDetails(loginFragment.accountId, true, false)
            )
        )
    }
}
