/*
 * Shows a TextView when the given text is non-empty and sets it to GONE otherwise; it does not set
 * the text.
 */
package app.profileselector

import android.view.View
import android.widget.TextView

internal object VisibilitySetter : (TextView, CharSequence) -> Unit {

    override fun invoke(textView: TextView, value: CharSequence) {
        textView.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
