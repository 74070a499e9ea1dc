/*
 * A two-argument callback whose behavior depends on actionId. Id 0 shows a request-failed event
 * for a donation notification, and any other id continues email registration from a register
 * fragment. Both arguments and the payload are untyped and cast inside each branch, so a caller
 * passing the wrong types gets a ClassCastException.
 */
package app.notifications

import android.app.Activity
import app.account.DonationReceivedNotification
import app.account.NotificationArgs
import app.account.RequestFailed
import app.ui.toNormalizedError
import app.dorbevel.register.RegisterEmailFragment
import com.sellerex.id.SupercellId

class NotificationActionLambda(val payload: Any, val actionId: Int) : (Any?, Any?) -> Unit {

    override fun invoke(p0: Any?, p1: Any?) {
        when (actionId) {
            0 -> {
                val activity = p0 as Activity
                val error = p1 as Exception
                val payload = payload as DonationReceivedNotification
                // The failure title comes from the normalized error, and the image name is built
                // from the donated item's product key.
                SupercellId.sharedServices.eventDispatcher.show(activity,
                        RequestFailed(
                                error.toNormalizedError().title,
                                "pass_${app.collections.productKey(payload.item.applications)}.png",
                                NotificationArgs(payload)
                        )
                )
            }
            else -> {
                val thisF = p0 as RegisterEmailFragment
                // The flag is only cast and otherwise unused.
                p1 as Boolean
                val email = payload as String
                // The email is recorded as pending before the flow fragment is updated. If
                // flowFragment is null, neither the email nor the next page is applied.
                SupercellId.setPendingRegistrationWithEmail(email, false)
                thisF.flowFragment?.email = email
                thisF.flowFragment?.showNextPage()
            }
        }
    }
}
