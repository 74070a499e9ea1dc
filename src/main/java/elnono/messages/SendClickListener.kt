package elnono.messages

import android.view.View
import androidx.appcompat.widget.i3_2
import com.sellerex.id.SupercellId

internal class SendClickListener(private val owner: MessageAdapter) : View.OnClickListener {

    override fun onClick(v: View) {
        // The dialog is dismissed after the i3_2.b call with the "Chat - Messages" and "click"
        // strings.
        i3_2.b(SupercellId, "Chat - Messages", "click", null, 24)
        owner.dialog.dismiss()
    }

}
