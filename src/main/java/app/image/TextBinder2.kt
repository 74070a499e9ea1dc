/*
 * Callback whose behavior depends on kind: kinds 0 and 2 format a TextView's text, and any other
 * kind appends the first argument in bold to the builder given as the second argument.
 */
package app.image

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

class TextBinder2(
        val kind: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return if (kind != 0 && kind != 2) {
            val text = p1 as String
            p2 as SpannableStringBuilder
            p2.append(bold(text))
            Unit
        } else {
            bindText(p1 as TextView, p2 as String)
        }
    }

    fun bindText(view: TextView, text: String): SpannableStringBuilder {
        return if (kind == 0) {
            replaceExpressions(text, LocalizedTextFormatter.PLAIN_FORMATTER)
        } else {
            // Kind 2 also hides the view when the text is empty and shows it otherwise.
            view.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            replaceExpressions(text, LocalizedTextFormatter.LINK_FORMATTER)
        }
    }

    companion object {
        val VALUE_BINDER = TextBinder2(0)
        val VISIBILITY_BINDER = TextBinder2(1)
        val SPANNABLE_BINDER = TextBinder2(2)
    }
}
