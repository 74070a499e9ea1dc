/*
 * A map callback that ignores its argument and does nothing.
 */
package app.ui

internal object MapConsumer : (Map<*, *>) -> Unit {
    override fun invoke(map: Map<*, *>) {}
}
