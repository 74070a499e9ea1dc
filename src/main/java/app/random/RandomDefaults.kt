/*
 * A RandomBase subclass that adds a constant DEFAULT_VALUE of 0.
 */
package app.random

class RandomDefaults : RandomBase() {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
