/*
 * Appends the stored text for the "codes" tag; other tags leave the span unchanged.
 */
package elsato

import android.text.SpannableStringBuilder

class CodesTextAppender(private val noCodesText: String) : (String, SpannableStringBuilder) -> Unit {
    override fun invoke(tag: String, span: SpannableStringBuilder) {
        when (tag) {
            "codes" -> span.append(this.noCodesText)
        }
    }
}
