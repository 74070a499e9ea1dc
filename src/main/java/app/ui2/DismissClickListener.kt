/*
 * A shared click listener: every click it receives calls SupercellId.dismiss(), through the single
 * companion instance.
 */
package app.ui2

import android.view.View
import com.sellerex.id.SupercellId

class DismissClickListener private constructor() : View.OnClickListener {

    override fun onClick(view: View) {
        SupercellId.dismiss()
    }

    companion object {
        val instance = DismissClickListener()
    }
}
