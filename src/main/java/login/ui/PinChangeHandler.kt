/*
 * Serves two callback roles chosen by type. It restyles the PIN page's OK button on each PIN
 * change, or passes a loaded bitmap with the default theme background colours to j_2.d.
 */
package login.ui

import android.graphics.drawable.BitmapDrawable
import androidx.core.widget.j_2
import app.shadow.ResultCallback
import app.ui.ThemePreset
import app.ui.setTextColorAlpha
import com.sellerex.id.R
import com.sellerex.id.view.PinEntryView
import com.sellerex.id.view.WidthAdjustingMultilineButton

// Type 0 reacts to PIN edits, any other type hands a loaded drawable's bitmap to the owner's callback.
class PinChangeHandler(private val owner: Any, private val type: Int) : (Any?, Any?) -> Unit {
    /**
     * The casts depend on type. Type 0 needs an EnterPinFragment owner and a PinEntryView first
     * argument; other types need a ResultCallback owner.
     */
    override fun invoke(first: Any?, second: Any?) {
        when (type) {
            0 -> {
                setTextColorAlpha(
                    (owner as EnterPinFragment).requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton),
                    !(first as PinEntryView).isFull
                )
            }
            else -> {
                (first as? BitmapDrawable)?.apply {
                    val background = ThemePreset.DEFAULT_BACKGROUND
                    j_2.d(
                        bitmap,
                        background.startColor,
                        background.endColor,
                        (owner as ResultCallback).callback
                    )
                } ?: (owner as ResultCallback).callback(null, 0, 0, 0)
            }
        }
    }
}
