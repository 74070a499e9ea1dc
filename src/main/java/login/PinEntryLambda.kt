/*
 * The owner's type must match the kind, or the casts throw ClassCastException: it must be a
 * LoginEnterPinFragment for kind 0 and a RegisterDescriptionAction otherwise. The second argument
 * is never read.
 */
package login

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.authentication.RegisterDescriptionAction
import app.ui.ThemePreset
import app.ui.setTextColorAlpha
import com.sellerex.id.R
import com.sellerex.id.view.PinEntryView
import com.sellerex.id.view.WidthAdjustingMultilineButton

// kind 0: pin changed on the enter-pin page; any other kind: drawable loaded for a callback
class PinEntryLambda(private val owner: Any, private val kind: Int) : Function2<Any, Any?, Unit> {
        override fun invoke(first: Any, second: Any?) {
            when (kind) {
                0 -> {
                    val pinEditText = first as PinEntryView
                    val okButton = (owner as LoginEnterPinFragment).findCachedView(R.id.okButton) as WidthAdjustingMultilineButton
                    // Reapplies the same alpha rule as onViewCreated, so the button follows every
                    // PIN edit.
                    okButton.setTextColorAlpha(!pinEditText.isFull)
                }
                else -> {
                    val drawable = first as Drawable
                    val bitmapDrawable = drawable as? BitmapDrawable
                    // Any drawable that is not a BitmapDrawable skips the call below, and the
                    // callback receives null and three zeros.
                    if (bitmapDrawable != null) {
                        val bitmap = bitmapDrawable.bitmap
                        // The bitmap is passed along with the default preset's start and end
                        // colors and the owner's callback.
                        val preset = ThemePreset.DEFAULT_BACKGROUND
                        // The unknown-user image gets the default avatar background.
                        androidx.core.widget.j_2.d(bitmap, preset.startColor, preset.endColor, (owner as RegisterDescriptionAction).callback)
                    } else {
                        (owner as RegisterDescriptionAction).callback(null, 0, 0, 0)
                    }
                }
            }
        }
    }
