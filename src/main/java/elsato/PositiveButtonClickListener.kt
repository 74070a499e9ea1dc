/*
 * Handles positive-button clicks for two different pages, chosen by index. Index 0 disables both
 * buttons of the intro page and sends its modify request. Any other index toggles the marketing
 * checkbox on the email registration page.
 */
package elsato

import android.view.View
import app.ui2.findCachedView
import app.register.RegisterEnterEmailFragment
import app.ui2.BaseFocusableFragment
import com.sellerex.id.R
import com.sellerex.id.view.Checkbox
import com.sellerex.id.view.WidthAdjustingMultilineButton

/**
 * Index 0 requires an EnableElsaToIntroFragment; any other index requires a
 * RegisterEnterEmailFragment. A mismatch throws ClassCastException on click.
 */
class PositiveButtonClickListener(private val fragment: BaseFocusableFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            // Disabling both buttons first stops repeat clicks from sending a second modify
            // request before a result arrives.
            0 -> {
                ((fragment as EnableElsaToIntroFragment).findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled = false
                ((fragment as EnableElsaToIntroFragment).findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled = false
                EnableElsaToIntroFragment.requestElsaToModify(fragment as EnableElsaToIntroFragment)
            }
            else -> ((fragment as RegisterEnterEmailFragment).findCachedView(
                    R.id.acceptMarketingCheckBox) as Checkbox).toggle()
        }
    }
}
