/*
 * Same check as ShowIfNotEmptyString with the test inverted: empty text hides the view and the
 * value passes through unchanged.
 */
package app.dorbevel.register

import android.view.View
import android.widget.TextView

class ShowIfNotEmptyText : Function2<TextView, String, String> {
    override fun invoke(textView: TextView, value: String): String {
        textView.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        return value
    }

    companion object {
        @JvmField
        val INSTANCE = ShowIfNotEmptyText()
    }
}

// Metadata:
// kotlin.jvm.functions.Function2<TextView, String, String>
