/*
 * Logs a no-access click, then disables the dialog's positive button so it can't be tapped again
 * while the dialog closes, and closes it.
 */
package app.changeemail

import android.view.View
import android.widget.Button
import com.sellerex.id.R
import com.sellerex.id.SupercellId

internal class NoAccessClickListener(private val dialog: ContactSupportDialog, private val view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        SupercellId.sharedServices.sessionCache.logEvent("Change Email No Access to Current Email", "click")
        view.findViewById<Button>(R.id.positive_button).isEnabled = false
        dialog.close()
    }
}
