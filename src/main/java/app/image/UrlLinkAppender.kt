/*
 * Appends a text piece to a builder as a link whose URL is the localized string for the key held
 * by the given TextBinder.
 */
package app.image

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import com.android.billingclient.api.SpanAppender
import com.sellerex.id.SupercellId

class UrlLinkAppender(private val linkSource: TextBinder) : (String, SpannableStringBuilder) -> Unit {
    override fun invoke(text: String, sink: SpannableStringBuilder) {
        val localizedLinkUrl = SupercellId.sharedServices.localeManager.getString(linkSource.textKey)
        if (localizedLinkUrl != null) {
            SpanAppender.appendWithSpan(sink, text, URLSpan(localizedLinkUrl), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            sink.append(text)
        }
    }
}
