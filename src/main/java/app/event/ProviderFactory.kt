/*
 * Offers two shared factories chosen by kind. Kind 0 builds a session from the current activity,
 * the configuration and the externally stored account. Any other kind creates a new
 * RegisterEnterPinFragment on each call.
 */
package app.event

import app.register.RegisterEnterPinFragment
import app.ui.SupercellIdSession
import com.sellerex.id.IdConfiguration
import com.sellerex.id.SupercellId

class ProviderFactory(val kind: Int) : () -> Any? {

    companion object {
        val accountFactory = ProviderFactory(0)
        val sessionFactory = ProviderFactory(1)
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun invoke(): Any = when (kind) {
        0 -> {
            // Throws IllegalStateException when no context is held or the weak reference has been
            // cleared.
            val activity = SupercellId.weakContext?.get() ?: error("No context available")
            // DEFAULT is used when there is no delegate or it returns no configuration.
            val config = SupercellId.delegate?.getConfig() ?: IdConfiguration.DEFAULT
            SupercellIdSession(activity, config, SupercellId.externalAccountStorage
                ?.getCurrentAccount()
                ?.copyWithEmptyStringsAsNulls())
        }
        else -> RegisterEnterPinFragment()
    }
}
