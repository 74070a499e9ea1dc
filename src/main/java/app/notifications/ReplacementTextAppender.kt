/*
 * Appends the replacement that the source target's ReplacementTable holds for the given key; an
 * unknown key appends nothing.
 */
package app.notifications

import android.text.SpannableStringBuilder
import app.ui2.FlowAnimationAction

class ReplacementTextAppender(private val source :FlowAnimationAction):(String,SpannableStringBuilder)->Unit{
  override fun invoke(text: String,result: SpannableStringBuilder) {
    ((source.target as ReplacementTable).replacements)[text]?.let {
      result.append(it)
    }
  }
}
