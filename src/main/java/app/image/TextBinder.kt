/*
 * Expands bracket expressions in the raw text through replaceExpressions. It passes a
 * UrlLinkAppender built on this binder, so each expression's output is appended by it. The raw
 * string is left unchanged and a new builder is returned.
 */
package app.image

import android.widget.TextView

/**
 * Binds a (TextView, String) pair: hands the raw text to the optional callback, expands the
 * [ ... ] expressions in it, then hands the expanded text to the callback as well.
 */
class TextBinder(
    val textKey: String,
    private val callback: ((TextView, CharSequence) -> Unit)?
) : (TextView, String) -> CharSequence {

    override fun invoke(textView: TextView, rawText: String): CharSequence {
        callback?.invoke(textView, rawText)
        var replacedExpressions = replaceExpressions(rawText, UrlLinkAppender(this))
        callback?.invoke(textView, replacedExpressions)
        return replacedExpressions
    }
}
