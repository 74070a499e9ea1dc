/*
 * Ticks the remember checkbox once its delay has passed, if the view still exists and the box is
 * still unchecked.
 */
package login.ui

import com.sellerex.id.R
import com.sellerex.id.view.Checkbox

internal class RememberCheckBoxRunnable(private val fragment: EnterEmailFragment) : Runnable {
    override fun run() {
        // The view may be gone by the time the delayed post runs, so it is read as nullable.
        fragment.view?.findViewById<Checkbox>(R.id.rememberCheckBox)?.apply {
            if (!checked) {
                setCheckedInternal(true, true, false)
            }
        }
    }
}
