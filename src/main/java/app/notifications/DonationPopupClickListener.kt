package app.notifications

import android.view.View
import androidx.appcompat.widget.trackAnalyticsEvent
import com.sellerex.id.SupercellId

class DonationPopupClickListener(val dialog: DonationReceivedDialog) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Logs the click, then closes without accepting or rejecting the donation.
        SupercellId.trackAnalyticsEvent("Donation Received Popup", "click", null)
        dialog.dismissWithAnimation()
    }
}
