/*
 * Adapts a Boolean callback into a Unit result handler that always reports true.
 */
package app.image

/**
 * Ignores its Unit argument and applies `true` to the boolean callback.
 */
class TrueCallback(
    private val callback: (Boolean) -> Unit
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        callback(true)
    }
}
