/*
 * Stateless singleton listener whose every click calls the global dismiss.
 */
package app.ui2

import android.view.View
import com.sellerex.id.SupercellId

object DismissClickListener3 : View.OnClickListener {

    override fun onClick(v: View) {
        SupercellId.dismiss()
    }

}
