/*
 * Exception callback that does nothing, so any failure passed in is dropped.
 */
package elnono.messages

internal object IgnoreErrorHandler : Function1<Exception, Unit> {

    override fun invoke(p1: Exception) {
    }

}
