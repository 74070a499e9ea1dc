/*
 * Handles taps on checkbox rows; kinds other than 1 do nothing.
 */
package elsato.ui

import android.view.View
import com.sellerex.id.R
import com.sellerex.id.view.Checkbox
import elsato.RecoveryCodesFragment

/**
 * A tap anywhere on a checkbox's row toggles the checkbox, which then notifies its own listener.
 * Kind 1: the "codes saved" row of the recovery codes page.
 */
class CheckboxRowClickListener(private val fragment: RecoveryCodesFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The cast throws if the view found is missing or is not a Checkbox.
            1 -> (fragment.findCachedView(R.id.codesSavedCheckBox) as Checkbox).toggle()
        }
    }
}
