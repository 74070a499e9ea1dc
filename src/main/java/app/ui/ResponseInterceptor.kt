/*
 * Inflation interceptor that lets the chain inflate first, then passes any TextView result through
 * ArabicTextUtil.applyFixes before rebuilding; other views pass through unchanged.
 */
package app.ui

import android.widget.TextView
import app.inflater.InflateResult
import app.inflater.ViewInflater
import app.interceptor.ChainedInflater

object ResponseInterceptor : ViewInflater {
    override fun inflate(chain: ChainedInflater): InflateResult {
        val result = chain.proceed(chain.request())
        val view = result.view
        return result.toRequest().setView(if (view is TextView) {
            ArabicTextUtil.applyFixes(view)
            view
        } else {
            result.view
        }).build()
    }
}
