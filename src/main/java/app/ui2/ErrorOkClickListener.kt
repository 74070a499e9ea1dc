/*
 * Click handler for the error dialog's OK button: it disables the button, so a second tap is not
 * delivered, then dismisses the dialog with animation.
 */
package app.ui2

import android.view.View
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

class ErrorOkClickListener(private val errorDialogFragment: ErrorDialogFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        (errorDialogFragment.findCachedView(R.id.errorOkButton) as WidthAdjustingMultilineButton).run {
            isEnabled = false
        }

        errorDialogFragment.dismissWithAnimation()
    }
}
