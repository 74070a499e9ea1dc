/*
 * Pairs a possibly null inflated view with the name, context and attributes it came from.
 */
package app.inflater

import android.content.Context
import android.util.AttributeSet
import android.view.View

data class InflateResult(val view: View?, val name: String, val context: Context, val attrs: AttributeSet?) {

    fun toRequest() = InflateResultBuilder(this)
}
