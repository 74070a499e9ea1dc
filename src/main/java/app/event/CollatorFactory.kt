/*
 * Builds a collator for the configured locale that ignores case but still tells accented letters
 * apart.
 */
package app.event

import com.sellerex.id.IdConfiguration
import java.text.Collator
import kotlin.jvm.internal.Lambda

class CollatorFactory(val configuration: IdConfiguration) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return Collator.getInstance(configuration.locale).also {
            it.strength = Collator.SECONDARY
        }
    }
}
