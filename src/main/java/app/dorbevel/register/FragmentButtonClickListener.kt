/*
 * Click handler for the intro page. It disables the OK and cancel buttons, then moves the flow to
 * the next page, so repeated taps do nothing meanwhile.
 */
package app.dorbevel.register

import android.view.View
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

class FragmentButtonClickListener(val fragment:RegisterIntroFragment):View.OnClickListener
{
   override fun onClick(v: View?) {
        fragment.requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).isEnabled=false
        fragment.requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).isEnabled=false
        fragment.flowFragment?.showNextPage()
    }
}
