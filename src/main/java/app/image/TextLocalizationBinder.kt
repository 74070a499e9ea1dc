/*
 * Runs an optional prefix action on the view, then expands expressions in the text. Each marker
 * becomes the map value or, failing that, the fallback's result.
 */
package app.image

import android.widget.TextView

class TextLocalizationBinder internal constructor(
    private val prefix: ((TextView, String) -> Any?)?,
    val map: Map<String, CharSequence>,
    val fallback: ((String) -> CharSequence?)?
) : (TextView, String) -> Any? {
    override fun invoke(receiver: TextView, arg: String): Any? {
        prefix?.invoke(receiver, arg)
        return replaceExpressions(arg, TextSpanAppender(this, 0))
    }
}
