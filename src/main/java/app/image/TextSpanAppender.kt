/*
 * An appender with two modes. Type 0 appends a marker's text to a span builder. Other types pass
 * an error to a PromiseHolder, but only when its pending value is this instance's sourceSpan.
 */
package app.image

import android.text.SpannableStringBuilder
import app.ui.PromiseHolder

class TextSpanAppender internal constructor(
    val sourceSpan: Any,
    private val type: Int
) : (Any, Any) -> Unit {
    override fun invoke(first: Any, second: Any) {
        when (type) {
            0 -> {
                val markerKey = first as String
                val target = second as SpannableStringBuilder
                val marker = sourceSpan as TextLocalizationBinder

                (marker.map.get(markerKey) ?: marker.fallback?.invoke(markerKey))?.let {
                    target.append(it)
                }
            }

            else -> {
                val holder = first as PromiseHolder<*>
                val error = second as Exception

                // Identity check: a failure for a request that is no longer pending is ignored.
                if (holder.pending == sourceSpan) {
                    holder.onFail(error)
                }
            }
        }
    }
}
