/*
 * Two-argument callback with three behaviours chosen by listenerKind. Kind 0 handles an error on
 * the email PIN page, kind 1 sets a bitmap on an ImageView, and any other kind shows an
 * exception's error for a MessagesFragment. Each cast assumes the caller passes the types that
 * match its kind.
 */
package elsato.ui

import android.graphics.Bitmap
import android.widget.ImageView
import api.ApiException
import app.kotlin.AbstractLambda
import app.messages.MessagesFragment
import app.ui2.mainActivity
import com.sellerex.id.SupercellId

class DisableProtectionHandler(@JvmField val listenerKind: Int) : AbstractLambda<Unit>(2), Function2<Any?, Any?, Unit> {
    companion object {
        @JvmField
        val disableErrorInstance = DisableProtectionHandler(0)
        @JvmField
        val setBitmapInstance = DisableProtectionHandler(1)
        @JvmField
        val errorInstance = DisableProtectionHandler(2)
    }
    override fun invoke(requestState: Any?, e: Any?) {
        if (listenerKind == 0) {
            val f = requestState as EnterEmailPinFragment
            val e = e as Exception
            val mainActivity = f.mainActivity
            mainActivity?.showErrorForException(e, null)
            // After the error is shown, an ApiException with the expired-disable code also drops
            // the pending deactivation and goes back. Any other error only shows the message.
            if (e is ApiException && e.error == "disable_account_protection_expired") {
                SupercellId.clearPendingElsaToDeactivate()
                val participantActivity = f.mainActivity
                if (participantActivity != null) {
                    participantActivity.handleBackPress()
                }
            }

        }
        else if (listenerKind == 1) {
            val view = requestState as ImageView
            val image = e as Bitmap
            view.setImageBitmap(image)

        }
        else {
            val f = requestState as MessagesFragment
            val e = e as Exception
            val mainActivity = f.mainActivity
            mainActivity?.showErrorForException(e, null)

        }

    }
}
