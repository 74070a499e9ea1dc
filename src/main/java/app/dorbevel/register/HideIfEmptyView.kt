/*
 * Callback that shows a TextView only when its text is non-empty; it binds the privacy URL text.
 */
package app.dorbevel.register

import android.view.View
import android.widget.TextView

class HideIfEmptyView : Function2<TextView, CharSequence, Unit> {
    override fun invoke(view: TextView, text: CharSequence) {
        // An empty text gives GONE, so the view takes no layout space.
        view.visibility = if (text.length > 0) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmField
        val INSTANCE = HideIfEmptyView()
    }
}

// Metadata:
// kotlin.jvm.functions.Function2<TextView, CharSequence, Unit>
