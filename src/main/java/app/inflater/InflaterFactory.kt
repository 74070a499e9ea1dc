/*
 * Wraps the given context in a new InflaterContext on each call.
 */
package app.inflater

import android.content.Context

object InflaterFactory {

    @JvmStatic
    fun create(context: Context?) = InflaterContext(context)

}
