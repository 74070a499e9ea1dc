/*
 * A dialog whose back press runs the owner's callback and then dismisses the owner with its
 * animation, as a confirm click does.
 */
package app.ui2

import android.app.Dialog
import androidx.fragment.app.FragmentActivity

class OwnerDialog(
    val owner: ConfirmDialogFragment2,
    activity: FragmentActivity,
    theme: Int
) : Dialog(activity, theme) {

    override fun onBackPressed() {
        owner.callback?.invoke(owner)
        owner.dismissWithAnimation()
    }
}
