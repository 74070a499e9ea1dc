/*
 * Scans Throwable's public methods once, when the object is first initialized, and keeps the first
 * match.
 */
package belrovio

import java.lang.reflect.Method

// Throwable.addSuppressed(Throwable), looked up reflectively; null where the runtime lacks it.
object ThrowableSuppression {

    @JvmField
    val addSuppressedMethod: Method? = run {
        var method: Method? = null
        for (i in Throwable::class.java.methods) {
            if (i.name == "addSuppressed") {
                val parameterTypes = i.parameterTypes
                // The name alone is not enough, because only the overload with a single Throwable
                // parameter is accepted.
                if (parameterTypes.size == 1 && parameterTypes[0] == Throwable::class.java) {
                    method = i
                    break
                }
            }
        }
        method
    }
}
