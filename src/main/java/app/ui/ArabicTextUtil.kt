/*
 * Prepares TextViews for Arabic text: applyFixes maps relative gravity to absolute where RTL is
 * unsupported and attaches an ArabicTextWatcher, and applyFont sets a font resource first.
 */
package app.ui

import androidx.core.content.res.ResourcesCompat
import android.annotation.SuppressLint
import android.os.Build
import android.widget.TextView
object ArabicTextUtil {
    @JvmField
    val ARABIC_PATTERN = Regex("[\\u0600-\\u06FF]+([\\u0020\\u200c][\\u0600-\\u06FF]+)*")

    @JvmField
    val RTL_SUPPORTED: Boolean = Build.VERSION.SDK_INT >= 17

    @SuppressLint("RtlHardcoded")
    @JvmStatic
    fun applyFixes(textView: TextView) {
        // Without RTL support, replace START/END gravity with LEFT/RIGHT
        if (!RTL_SUPPORTED) {
            if ((textView.gravity and 8388611) == 8388611) {
                textView.gravity = (textView.gravity and -8388612) or 3
            }
            if ((textView.gravity and 8388613) == 8388613) {
                textView.gravity = (textView.gravity and -8388614) or 5
            }
        }
        textView.addTextChangedListener(ArabicTextWatcher(textView))
    }

    @JvmStatic
    fun applyFont(textView: TextView, font: Int) {
        textView.typeface = ResourcesCompat.getFont(textView.context, font)
        applyFixes(textView)
    }
}
