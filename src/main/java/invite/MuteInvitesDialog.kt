/*
 * Shows a full-screen confirm dialog over the game. Confirming stores an unmute time one day ahead
 * on the shared event dispatcher and saves it in the background.
 */
package invite

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.widget.TextView
import app.image.setTextKey
import app.inflater.InflaterFactory
import app.ui.AsyncUtils
import app.ui.SaveUnmuteDataAction
import app.ui2.BaseDialog
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import java.util.Date

/**
 * Asks over the game whether to mute invites (SupercellId.showMuteInvites). Confirming mutes the
 * dismissible in-game notifications for [MUTE_MILLIS] (NotificationQueue.unmuteDate, saved);
 * cancelling only closes.
 */
class MuteInvitesDialog(activity: Activity) : BaseDialog(activity, R.style.SupercellIdTheme) {

    companion object {
        /**
         * 24 h in ms, which is 86,400,000; the L keeps the product a Long.
         */
        const val MUTE_MILLIS = 24L * 60 * 60 * 1000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, since window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutInflater.from(InflaterFactory.create(context)).inflate(R.layout.fragment_confirm_dialog, null))

        findViewById<TextView>(R.id.dialogTitleTextView).setTextKey("mute_invites_heading")
        findViewById<TextView>(R.id.dialogTextTextView).setTextKey("mute_invites_description")
        findViewById<TextView>(R.id.okButton).setOnClickListener {
            // Disabled so that a second tap before dismissal cannot set and save the date again.
            it.isEnabled = false
            val queue = SupercellId.sharedServices.eventDispatcher
            // Counted from the current clock, so confirming again moves the end to a day from now
            // rather than adding a day to the old end.
            queue.unmuteDate = Date(System.currentTimeMillis() + MUTE_MILLIS)
            AsyncUtils.launchAsync(SaveUnmuteDataAction(queue))
            dismiss()
        }
        findViewById<TextView>(R.id.cancelButton).setOnClickListener { dismiss() }
    }
}
