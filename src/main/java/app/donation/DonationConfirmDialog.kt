/*
 * Builds the decline-confirmation popup from the shared confirm layout. It fills the title,
 * message and both buttons from text keys, and the two callback fields carry the outcome.
 */
package app.donation

import android.app.Activity
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import app.image.setTextKey
import app.ui.setTouchListener
import app.ui2.BaseDialog
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

/**
 * Asks whether a received donation is really to be declined. Like the donation popup it is a plain
 * dialog over the game's activity. OK runs [onConfirm], cancel (or back) runs [onCancel]; either
 * closes it.
 */
class DonationConfirmDialog(activity: Activity) : BaseDialog(activity, R.style.SupercellIdTheme) {
    /**
     * Read only when a button is used, so they may be set any time before the user answers. Null
     * leaves closing as the only effect.
     */
    var onConfirm: ((DonationConfirmDialog) -> Unit)? = null
    var onCancel: ((DonationConfirmDialog) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fragment_confirm_dialog)
        findViewById<TextView>(R.id.dialogTitleTextView).setTextKey("ingame_donation_received_confirm_decline_heading")
        findViewById<TextView>(R.id.dialogTextTextView).setTextKey("ingame_donation_received_confirm_decline_message")
        findViewById<WidthAdjustingMultilineButton>(R.id.okButton).apply {
            setTextKey("layout_btn_decline")
            setTouchListener(0, 0)
            setOnClickListener {
                onConfirm?.invoke(this@DonationConfirmDialog)
                // dismiss does not fire the cancel listener, so confirming never runs onCancel.
                dismiss()
            }
        }
        findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).apply {
            setTextKey("layout_btn_cancel")
            setTouchListener(0, 0)
            // cancel() fires the listener set below, so this button and back both reach onCancel.
            setOnClickListener { cancel() }
        }
        setOnCancelListener { onCancel?.invoke(this) }
    }
}
