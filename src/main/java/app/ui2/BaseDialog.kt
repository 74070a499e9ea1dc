/*
 * Dialog base that reports window-client start after the dialog has started and stop before it
 * stops; onStop is final, so subclasses cannot drop that pairing.
 */
package app.ui2

import android.app.Activity
import android.app.Dialog
import com.sellerex.id.SupercellId

open class BaseDialog(activity: Activity, theme: Int) : Dialog(activity, theme) {

    override fun onStart() {
        super.onStart()
        SupercellId.onWindowClientStart()
    }

    final override fun onStop() {
        SupercellId.onWindowClientStop()
        super.onStop()
    }
}
