/*
 * Wraps two fixed callbacks in the two-argument function type so they can be handed to code
 * expecting a plain function. The untyped arguments are cast to the types the chosen branch
 * expects, so callers must pass them in that order.
 */
package app.messages

import app.ui2.mainActivity
import app.dorbevel.register.DorbeVelRegisterPinFragment
import com.sellerex.id.SupercellId

/**
 * Dispatches on id: 0 shows an error from a MessagesFragment; any other id signs out a
 * DorbeVelRegisterPinFragment.
 */
internal class ActionHandler(private val id: Int) : Function2<Any?, Any?, Any?> {

    companion object {
        /**
         * Id 0 selects the error branch.
         */
        val ERROR_HANDLER = ActionHandler(0)
        val SIGN_OUT = ActionHandler(1)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (id) {
            0 -> {
                // Both casts throw ClassCastException if the arguments do not match the branch
                // selected by id.
                val receiver = p1 as MessagesFragment
                val exception = p2 as Exception
                receiver.mainActivity?.let { activity ->
                    activity.showErrorForException(exception, null)
                }
            }
            else -> {
                val receiver = p1 as DorbeVelRegisterPinFragment
                val message = p2 as String
                // Pending registration is cleared and shared services refreshed before logout
                // runs.
                SupercellId.clearPendingRegistration()
                SupercellId.updateSharedServices()
                SupercellId.logout()
                // When flowFragment is null the logout still happens but no page advance follows.
                receiver.flowFragment?.showNextPage()
            }
        }
        // Unit is returned on both branches.
        return Unit
    }

}
