package app.notifications

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import app.ui.CustomTypefaceSpan
import app.color.ColorResolver
import app.res.ContextColors
import com.android.billingclient.api.f0_2
import com.sellerex.id.R

/**
 * Styles a text-key argument bold and black.
 */
class DialogTextFormatter(private val view: View) : (String) -> Any? {
    override fun invoke(text: String): Any? {
        val builder = SpannableStringBuilder()
        // The bold font must resolve; a null font throws here.
        val boldFont = ContextColors.getFont(view.context, R.font.supercell_text_android_bd)!!
        val boldSpan = CustomTypefaceSpan(boldFont)
        val colorSpan = ForegroundColorSpan(ColorResolver.resolveColor(view.context, R.color.black))

        // EXCLUSIVE_EXCLUSIVE spans don't extend to text inserted at either edge.
        f0_2.d(builder, text, boldSpan to Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                colorSpan to Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return builder
    }
}
