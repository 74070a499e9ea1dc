/*
 * Holds a result and a replacement view. build copies the result with only the view changed, so
 * the original is left as it was.
 */
package app.inflater

import android.view.View

/** Builds a copy of an [InflateResult] with another view. */
class InflateResultBuilder(private val result: InflateResult) {
    private var view: View? = result.view

    fun setView(view: View?): InflateResultBuilder {
        this.view = view
        return this
    }

    fun build(): InflateResult = result.copy(view = view)
}
