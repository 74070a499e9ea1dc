/*
 * Watches a TextView so that Arabic text is uppercased in the text itself rather than through the
 * view's all-caps transform, and marks each Arabic run with an ArabicSpan. onTextChanged sets
 * forceUpperCase, which afterTextChanged reads. A marker Annotation over the whole text guards
 * against the nested callbacks that its own edits cause.
 */
package app.ui

import android.text.Annotation
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.widget.TextView
import com.sellerex.id.SupercellId
import com.sellerex.id.util.ArabicSpan

class ArabicTextWatcher(val textView: TextView) : TextWatcher {
    var forceUpperCase: Boolean = false

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        if (charSequence != null) {
            if (ArabicTextUtil.ARABIC_PATTERN.containsMatchIn(charSequence)) {
                if (TextViewUtils.isAllCaps(textView)) {
                    textView.setAllCaps(false)
                    // This is never reset here, so uppercasing goes on for the life of the watcher
                    // once Arabic has been seen.
                    forceUpperCase = true
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        if (editable == null) {
            return
        }
        // The marker annotation set below makes passes triggered by the edits below return early.
        val oldSpans = editable.getSpans(0, editable.length, Annotation::class.java)
        val length = oldSpans.size
        var z = false
        var i = 0
        while (true) {
            if (i >= length) {
                break
            }
            if (oldSpans[i].key == "SupercellIdApplyFixes") {
                z = true
                break
            }
            i++
        }
        // Already processed: the marker annotation is present
        if (z) {
            return
        }
        val marker = Annotation("SupercellIdApplyFixes", "true")
        editable.setSpan(marker, 0, editable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        if (forceUpperCase) {
            val obj = editable.toString()
            val currentLocale = SupercellId.sharedServices.configuration.locale
            val upperCase = obj.uppercase(currentLocale)
            // The texts are compared first so that text which is already uppercase is not replaced
            // and triggers no extra change callback.
            if (editable.toString() != upperCase) {
                editable.replace(0, editable.length, upperCase)
            }
        }
        for (range in ArabicTextUtil.ARABIC_PATTERN.findAll(editable)) {
            // findAll ranges are inclusive, so last + 1 gives setSpan its exclusive end; for
            // example, a match over 3..7 spans [3, 8).
            editable.setSpan(ArabicSpan(), range.range.first, range.range.last + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        editable.removeSpan(marker)
    }
}
