package app.friendrequests

import android.view.View
import androidx.appcompat.widget.i3_2
import app.notifications.PurchasesReceivedDialog
import com.sellerex.id.SupercellId

internal class PurchasesReceivedClickListener(val dialog: PurchasesReceivedDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Logs the click before the dismiss animation starts.
        i3_2.b(SupercellId, "Purchases Received Popup", "click", null, 24)
        dialog.animateOut()
    }
}
