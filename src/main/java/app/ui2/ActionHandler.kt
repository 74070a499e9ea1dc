/*
 * Runs one of two actions chosen by kind. Kind 0 logs a donate click with the label and then runs
 * the stored callback. Any other kind cancels one or two deferreds with the passed
 * CancellationException.
 */
package app.ui2

import app.analytics.Analytics
import com.sellerex.id.SupercellId
import kotlinx.coroutines.Deferred
import java.io.Serializable
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

class ActionHandler(private val label: Serializable, private val payload: kotlin.Any?, private val kind: Int) : Function1<kotlin.Any?, Unit> {

    override fun invoke(p1: kotlin.Any?) {

        if (kind == 0) {
            val label = label as String
            Analytics.logEvent(SupercellId.sharedServices.sessionCache, "Donate $label", "click")
            val callback = payload as () -> kotlin.Any?
            callback.invoke()

        } else {
            // On this path p1 must be a CancellationException, label a Ref holding a Deferred or
            // null, and payload a Deferred; otherwise the casts throw ClassCastException.
            val error = p1 as CancellationException
            val alsoDeferred = (label as Ref.ObjectRef<*>).element as Deferred<*>?
            alsoDeferred?.cancel(error)
            (payload as Deferred<*>).cancel(error)

        }
    }
}
