/*
 * Wraps a context so that a request for the layout inflater service returns one object, built on
 * first use and kept for the wrapper's lifetime. The lazy value has no thread synchronization, so
 * first access is expected on one thread. Every other service name goes to the wrapped context.
 */
package app.inflater

import android.content.Context
import android.content.ContextWrapper
import app.profile2.LazyProfileImageAction

class InflaterContext(context: Context?) : ContextWrapper(context) {

    private val inflater = lazy(LazyThreadSafetyMode.NONE, LazyProfileImageAction(this, 1))

    override fun getSystemService(name: String): Any? {

        return if (name == Context.LAYOUT_INFLATER_SERVICE)
            inflater.value
        else
            super.getSystemService(name)
    }
}
