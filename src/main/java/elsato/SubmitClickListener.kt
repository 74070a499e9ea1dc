/*
 * Handles two unrelated taps, chosen by kind. Kind 0 disables the EnableProtectionConfirmFragment
 * buttons and submits the protection request. Any other kind logs an analytics event and dismisses
 * an InviteToPlayNotification's dialog.
 */
package elsato

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.notifications.InviteToPlayNotification
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

/**
 * The owner is typed Any because the two kinds take unrelated types; a wrong owner for a kind
 * throws at the cast.
 */
class SubmitClickListener(val owner: Any, val kind: Int) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        when (kind)
        {
            0 ->
            {
                val fragment = owner as EnableProtectionConfirmFragment

                val positiveButton = fragment.findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton
                positiveButton.isEnabled = false
                val negativeButton = fragment.findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton
                negativeButton.isEnabled = false

                EnableProtectionConfirmFragment.submitProtection(fragment)
            }
            else ->
            {
                val notification = owner as InviteToPlayNotification

                ScreenAnalytics.logEvent(SupercellId, "Invite To Play Notification", "click")
                // The notification itself is passed to its own dialog's dismiss call.
                notification.dialog.dismiss(notification)
            }
        }
    }
}
