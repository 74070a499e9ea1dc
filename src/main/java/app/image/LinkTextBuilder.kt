/*
 * Turns tagged text into spannable text. It copies the plain text between tag-pattern matches and
 * appends each match's first group as visible text. Spans named by the attributes in its second
 * group are applied over that appended range. A "url" attribute becomes a URLSpan; "highlight"
 * becomes a colored span only when a color was supplied. Other attribute names are ignored, and
 * both spans may cover the same range.
 */
package app.image

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.widget.TextView

/**
 * Function2: (TextView, String) -> SpannableStringBuilder
 * Builds spannable text from tagged segments whose attributes may add a link ("url") or a
 * highlight color ("highlight"); makes the text view's links clickable when a link was added.
 */
class LinkTextBuilder(
    private val textView: TextView,
    private val highlightColor: Int?
) : (TextView, String) -> SpannableStringBuilder {

    override fun invoke(receiver: TextView, text: String): SpannableStringBuilder {
        val optionalColor = this.highlightColor
        val finalBuilder = SpannableStringBuilder()
        // The fold's accumulator is the index just past the previous match. With no matches it
        // stays 0, and the whole text is copied after the loop.
        val lastMatchIndex = tagPattern.value.findAll(text).fold(0) { lastMatchIndex, matchResult ->
            finalBuilder.append(text.subSequence(lastMatchIndex, matchResult.range.first))
            val tagContent = matchResult.groupValues[1]
            val tagAttributes = matchResult.groupValues[2]
            val startIndex = finalBuilder.length
            finalBuilder.append(tagContent)
            val mainFun = argPattern.value.findAll(tagAttributes)

            for (matchResult in mainFun) {
                val (tag, value) = MatchToPairFunction.invoke(matchResult)
                when (tag) {
                    "url" -> {
                        finalBuilder.setSpan(URLSpan(value.toString()), startIndex, finalBuilder.length, 33)
                    }

                    "highlight" -> {
                        if (optionalColor != null) {
                            finalBuilder.setSpan(
                                ForegroundColorSpan(optionalColor),
                                startIndex,
                                finalBuilder.length,
                                33
                            )
                        }
                    }
                }
            }
            // Next copy starts right after this match, so the tag markup itself never reaches the
            // output.
            matchResult.range.last + 1
        }
        if (lastMatchIndex < text.length) {
            finalBuilder.append(text.subSequence(lastMatchIndex, text.length))
        }
        if (finalBuilder.getSpans(0, finalBuilder.length, URLSpan::class.java).isNotEmpty()) {
            // An existing movement method is kept and one is set only when none exists. Only the
            // constructor's textView is changed, never the receiver argument.
            textView.movementMethod = textView.movementMethod ?: LinkMovementMethod.getInstance()
            textView.linksClickable = true
        }
        return finalBuilder
    }
}
