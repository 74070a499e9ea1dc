/*
 * Exception callback that ignores its argument; the shared INSTANCE lets callers reuse one no-op
 * handler.
 */
package app.account.games

class IgnoreExceptionLambda : Function1<Exception, Unit> {
    constructor() {
    }

    override fun invoke(it: Exception) {
    }

    companion object {
        @JvmField
        val INSTANCE = IgnoreExceptionLambda()
    }
}

// Metadata:
// kotlin.jvm.functions.Function1<Exception, Unit>
