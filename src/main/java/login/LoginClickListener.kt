package login

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import com.sellerex.id.SupercellId

/**
 * ScreenAnalytics.logEvent runs before action, so it still runs if action throws.
 */
fun settingsClickListener(action: () -> Unit) = View.OnClickListener {
    ScreenAnalytics.logEvent(SupercellId, "Settings", "click", null, 24)
    action()
}
