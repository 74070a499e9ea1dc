/*
 * Three zero-argument factories chosen by kind, each call building a new object: a
 * ConfigurationStore over the held context, a ConfirmEmailFragment, or a RegisterIntroFragment for
 * any other kind.
 */
package app.event

import app.account.state.ConfigurationStore
import app.changeemail.ConfirmEmailFragment
import app.dorbevel.register.RegisterIntroFragment
import com.sellerex.id.SupercellId
import kotlin.jvm.internal.Lambda

internal class ServiceFactory(private val kind: Int) : Lambda<Any>(0),
    (() -> Any) {
    override fun invoke(): Any {
        return when (kind) {
            // Throws IllegalStateException when no context is held or it has been cleared.
            0 -> ConfigurationStore(
                SupercellId.weakContext?.get()
                    ?: throw IllegalStateException("No context available")
            )
            1 -> ConfirmEmailFragment()
            else -> RegisterIntroFragment()
        }
    }

    companion object {
        @JvmField
        val configurationStoreFactory = ServiceFactory(0)

        @JvmField
        val confirmEmailFactory = ServiceFactory(1)

        @JvmField
        val registerIntroFactory = ServiceFactory(2)
    }
}
