package app.account.state

import app.function.Function1
import app.ui.Right

internal object KeepSuccessful : Function1<Any?, Any?> {
    /**
     * A Right result becomes null; Left and null pass through.
     */
    override fun invoke(value: Any?): Any? {
        @Suppress("UNCHECKED_CAST") val result = value as Mixed?
        return if (result is Right) null else result
    }
}
