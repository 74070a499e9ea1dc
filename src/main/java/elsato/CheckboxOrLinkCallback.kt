/*
 * Applies a value pushed to it to one of two registration screens, chosen by kind. Kind 0 updates
 * the recovery-codes positive button, and any other kind sets a privacy link.
 */
package elsato

import android.text.style.URLSpan
import app.ui2.findCachedView
import android.widget.TextView
import app.register.RegisterEnterEmailFragment
import app.ui.setTextColorAlpha
import com.sellerex.id.R
import com.sellerex.id.view.Checkbox
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.lang.ref.WeakReference
import app.image.setClickableTextKey
class CheckboxOrLinkCallback(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(kind) {
            0 -> {
                // The cast only checks the type. The checkbox state, not value, decides the
                // argument, which is true while the box is unchecked.
                value as Boolean
                val fragment = target as RecoveryCodesFragment
                (fragment.findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).setTextColorAlpha(
                        !(fragment.findCachedView(R.id.codesSavedCheckBox) as Checkbox).checked
                )
            }
            else -> {
                // The fragment is weakly held, so if it is gone or lacks the text view, the chain
                // stops at null and nothing is set.
                value as String
                ((target as WeakReference<*>).get() as RegisterEnterEmailFragment?)
                        ?.let { it.findCachedView(R.id.privacyTextView) as TextView? }
                        ?.setClickableTextKey(
                                "register_privacy_text",
                                URLSpan(value)
                        )
            }
        }
    }
}
