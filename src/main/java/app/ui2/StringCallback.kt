package app.ui2

/**
 * A callback receiving a String.
 */
interface StringCallback {

    /**
     * The value is declared non-null for implementations.
     */
    fun onResult(value: String)
}
