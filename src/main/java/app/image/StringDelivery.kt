/*
 * Holds a value and its callback together, so LocalAssetManager can schedule the delivery on the
 * main thread.
 */
package app.image

class StringDelivery internal constructor(text: String, callback: (String) -> Unit) :
    () -> Unit {
    private val text: String
    private val callback: (String) -> Unit

    init {
        this.text = text
        this.callback = callback
    }

    override fun invoke() {
        callback.invoke(text)
    }
}
