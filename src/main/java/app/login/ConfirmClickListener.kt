/*
 * Confirm handler: it locks both buttons and posts the flow's token to the tokenLogin.confirm
 * endpoint. Two background stages run on the reply, ResponseDispatchHandler and then
 * SystemConnectionParser. subscribeUi then hands the result to AccountResultHandler or the failure
 * to ConfirmErrorHandler, with the fragment as target.
 */
package app.login

import android.view.View
import api.ResponseDispatchHandler
import api.SystemConnectionParser
import app.account.Notification2
import app.ui.subscribeUi
import app.ui.thenBackground
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

class ConfirmClickListener(val fragment: LoginConfirmFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Disabling first keeps a second tap from sending another confirm request;
        // onDialogDismissed on the fragment unlocks them.
        fragment.findCachedView<WidthAdjustingMultilineButton>(R.id.okButton)!!.isEnabled = false
        fragment.findCachedView<WidthAdjustingMultilineButton>(R.id.cancelButton)!!.isEnabled = false

        val loginFragment = fragment.gameConnectedFragment
        // A missing parent or token still sends the request, with an empty scid_token.
        val token = loginFragment?.token ?: ""
        with(SupercellId) {
            with(sharedServices.authApi) {
                // Inside the inner with, this is sharedServices.authApi, and that object is what
                // ResponseDispatchHandler receives.
                callEndpoint(
                    "tokenLogin.confirm",
                    mapOf(
                        "scid_token" to token,
                        "application" to sharedServices.configuration.app.asKey()
                    )
                )
                    .thenBackground(ResponseDispatchHandler(this, 0))
                    .thenBackground(SystemConnectionParser(Notification2.defaultInstance))
                    .subscribeUi(
                        fragment,
                        AccountResultHandler,
                        ConfirmErrorHandler
                    )
            }
        }

    }
}
