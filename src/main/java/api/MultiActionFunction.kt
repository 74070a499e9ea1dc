/*
 * One function type whose behavior is picked by mode: 0 form-encodes a map entry as key=value, 1
 * reads an exception's message and returns Unit, and any other mode returns whether the argument
 * is null. The companion holds one shared instance per mode.
 */
package api

import app.ui.ImageLoader
import java.net.URLEncoder

internal class MultiActionFunction(private val mode: Int) :
    (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (mode) {
            // Key and value are URL-encoded separately as UTF-8, so the entry ("a b", "x&y") gives
            // "a+b=x%26y".
            0 -> URLEncoder.encode(
                (arg as Map.Entry<String, String>).key,
                "UTF-8"
            ) + "=" + URLEncoder.encode(
                (arg as Map.Entry<String, String>).value,
                "UTF-8"
            )
            1 -> {
                val bitmapCache = ImageLoader.bitmapCache
                (arg as Exception).localizedMessage
                Unit
            }
            else -> arg == null
        }
    }

    companion object {
        val formEncoder = MultiActionFunction(0)
        val exceptionLogger = MultiActionFunction(1)
        val nullChecker = MultiActionFunction(2)
    }
}
