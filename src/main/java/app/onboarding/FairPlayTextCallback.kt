/*
 * Shows received text in the fair-play TextView of the NicknameFragment weakly held by the
 * LinkTextCallback, and returns quietly if that fragment is gone or the view is missing.
 */
package app.onboarding

import android.text.Spannable
import app.ui2.findCachedView
import android.text.SpannableString
import android.text.style.URLSpan
import android.widget.TextView
import com.sellerex.id.R
import app.links.LinkTextCallback
import java.lang.ref.WeakReference

class FairPlayTextCallback(
        private val presenterRef: LinkTextCallback,
        private val url: String
) : (String) -> Unit {
    override fun invoke(text: String) {
        val f = (presenterRef.weakFragment as WeakReference<*>).get() as NicknameFragment? ?: return
        (f.findCachedView(R.id.fair_play_text_view) as TextView?)?.apply {
            val vTextView = SpannableString(text)
            // One URLSpan covers the whole string, from 0 to its length, so a tap anywhere on the
            // text opens url.
            vTextView.setSpan(URLSpan(url), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setText(vTextView)
        }
    }
}
