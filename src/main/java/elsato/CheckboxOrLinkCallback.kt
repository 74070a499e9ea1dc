package elsato

import android.text.style.URLSpan
import android.widget.TextView
import app.image.setClickableTextKey
import app.register.RegisterEnterEmailFragment
import app.ui.setTextColorAlpha
import com.sellerex.id.R
import com.sellerex.id.view.Checkbox
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.lang.ref.WeakReference

/**
 * kind 0 expects a Boolean value and a RecoveryCodesFragment target. Any other kind expects a
 * String URL and a WeakReference to a RegisterEnterEmailFragment.
 */
class CheckboxOrLinkCallback(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(kind) {
            0 -> {
                value as Boolean
                // The button's alpha is driven by the inverse of the checkbox's current checked
                // state read from the view, not by the passed value.
                val fragment = target as RecoveryCodesFragment
                (fragment.findCachedViewById(R.id.positive_button) as WidthAdjustingMultilineButton).setTextColorAlpha(
                        !(fragment.findCachedViewById(R.id.codesSavedCheckBox) as Checkbox).checked
                )
            }
            else -> {
                // Nothing happens if the referenced fragment has been collected or its privacy
                // view is missing.
                value as String
                ((target as WeakReference<*>).get() as RegisterEnterEmailFragment?)
                        ?.let { it.findCachedViewById(R.id.privacyTextView) as TextView? }
                        ?.setClickableTextKey(
                                "register_privacy_text",
                                URLSpan(value)
                        )
            }
        }
    }
}
