/*
 * Text callback that shows the TextView only for a non-empty string and returns the string
 * unchanged, so it can serve as a pass-through formatter.
 */
package app.dorbevel.register

import android.view.View
import android.widget.TextView

class ShowIfNotEmptyString : Function2<TextView, String, String> {
    override fun invoke(textView: TextView, value: String): String {
        // An empty string gives GONE, so the view takes no layout space.
        textView.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
        return value
    }

    companion object {
        @JvmField
        val INSTANCE = ShowIfNotEmptyString()
    }
}

// Metadata:
// kotlin.jvm.functions.Function2<TextView, String, String>
