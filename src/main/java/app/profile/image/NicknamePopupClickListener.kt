/*
 * Handles two buttons chosen by action. Code 0 only dismisses a bottom sheet. Any other value
 * treats the listener as the nickname dialog: it logs a click, disables the cancel button, reports
 * NEGATIVE to resultListener and dismisses.
 */
package app.profile.image

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.ui2.ButtonType
import app.profile.settings.EditNicknameDialogFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import com.google.android.material.bottomsheet.BottomSheetDialog

class NicknamePopupClickListener(
    val listener: View.OnCreateContextMenuListener,
    val action: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                listener as BottomSheetDialog
                listener.dismiss()
            }
            else -> {
                listener as EditNicknameDialogFragment

                ScreenAnalytics.logEvent(SupercellId, "Change nickname popup", "click", null, 24)
                // requireView throws if the dialog has no view at this point.
                val cancelButton = listener.requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancel_button)
                cancelButton.isEnabled = false
                (listener as EditNicknameDialogFragment).resultListener?.invoke(listener, ButtonType.NEGATIVE, null)
                listener.dismissDialog()
            }
        }
    }
}
