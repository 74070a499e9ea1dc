/*
 * Click callback that calls SupercellId.dismiss for any clicked view.
 */
package app.ui2

import android.view.View
import com.sellerex.id.SupercellId

class CloseActionReference(private val fragment: BaseFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        SupercellId.dismiss()
    }
}
