package elnono.messages

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import com.sellerex.id.SupercellId

internal class SendClickListener(private val owner: MessageAdapter) : View.OnClickListener {

    override fun onClick(v: View) {
        // The dialog is dismissed after the ScreenAnalytics.logEvent call with the "Chat - Messages" and "click"
        // strings.
        ScreenAnalytics.logEvent(SupercellId, "Chat - Messages", "click", null, 24)
        owner.dialog.dismiss()
    }

}
