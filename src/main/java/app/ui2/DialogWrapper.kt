/*
 * A Dialog whose back key runs the owner's animated dismissal instead of closing at once.
 */
package app.ui2

import android.app.Dialog
import androidx.fragment.app.FragmentActivity

class DialogWrapper(
    val owner: BaseDialogFragment,
    activity: FragmentActivity,
    theme: Int
) : Dialog(activity, theme) {
    override fun onBackPressed() {
        owner.dismissWithAnimation()
    }
}
