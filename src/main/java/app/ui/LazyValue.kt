/*
 * Caches the initializer's result for the first argument given to get. Later calls return that
 * result whatever argument they pass, and the initializer is released after use.
 */
package app.ui

open class LazyValue<T, A>(initializer: (A) -> T) {
    var initializer: ((A) -> T)? = initializer

    @Volatile
    var value: T? = null

    operator fun get(a: A): T {
        val t = value
        if (t != null) {
            return t
        }
        return synchronized(this) {
            val t2 = value
            if (t2 == null) {
                val function1 = initializer!!
                val created = function1(a)
                value = created
                initializer = null
                created
            } else {
                t2
            }
        }
    }
}
