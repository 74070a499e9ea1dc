/*
 * Returns the string followed by two spaces, with the last space drawn as the AppIcons arrow at
 * its natural size; a view with no context gets the spaced text without the icon.
 */
package app.profileselector

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import app.icons.AppIcons

object IconSuffixTextSetter : (TextView, String) -> SpannableStringBuilder {
    override fun invoke(view: TextView, value: String): SpannableStringBuilder {
        return SpannableStringBuilder().append(value).append("  ").apply {
            view.context?.let {
                val drawable = AppIcons.arrow(it)
                // For "Bob" the text is "Bob  " with length 5, so only index 4 is replaced by the
                // icon.
                setSpan(ImageSpan(drawable.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }, ImageSpan.ALIGN_BOTTOM), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
