/*
 * A click asks the MaintenanceModeFragment's mainActivity to handle a back press, and does nothing
 * when that activity is null.
 */
package app.ui2

import android.view.View

class ContinueClickListener(
    private val owner: MaintenanceModeFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.mainActivity?.let { ownerActivity ->
            ownerActivity.handleBackPress()
        }
    }
}
