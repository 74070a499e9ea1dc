package login

import android.view.View
import androidx.appcompat.widget.i3_2
import com.sellerex.id.SupercellId

/**
 * i3_2.b runs before action, so it still runs if action throws.
 */
fun settingsClickListener(action: () -> Unit) = View.OnClickListener {
    i3_2.b(SupercellId, "Settings", "click", null, 24)
    action()
}
