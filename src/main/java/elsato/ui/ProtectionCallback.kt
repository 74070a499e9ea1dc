/*
 * Success callback for protection requests, chosen by listenerKind. Kind 0 follows a finished
 * deactivation: it clears the pending deactivation and goes back, and the Deferred result goes
 * unread. Other kinds store a phone authentication token in the enabling fragment's details and
 * advance its protection flow.
 */
package elsato.ui

import elsato.ElsaToBaseFragment
import elsato.EnterPhonePinFragment
import app.kotlin.AbstractLambda
import app.ui2.mainActivity
import com.sellerex.id.SupercellId
import kotlinx.coroutines.Deferred
class ProtectionCallback(@JvmField val listenerKind: Int) : AbstractLambda<Unit>(2), Function2<Any?, Any?, Unit> {
    companion object {
        @JvmField
        val deactivateInstance = ProtectionCallback(0)
        @JvmField
        val enableInstance = ProtectionCallback(1)
    }
    override fun invoke(requestState: Any?, details: Any?) {
        if (listenerKind == 0) {
            val f = requestState as DeactivateElsaToFragment
            val event = details as Deferred<*>
            // The pending state is cleared before going back, so it is gone even when no activity
            // is attached.
            SupercellId.clearPendingElsaToDeactivate()
            val mainActivity = f.mainActivity
            if (mainActivity != null) {
                mainActivity.handleBackPress()
            }

        }
        else {
            val fe: ElsaToBaseFragment = requestState as EnterPhonePinFragment
            val fe1 = details as String
            // Only phoneAuthenticationToken is replaced in a copy of the details; null details stay null.
            fe.elsaToDetails = fe.elsaToDetails?.copy(phoneAuthenticationToken = fe1)
            fe.protectionFragment?.showNextPage()
        }
    }
}
