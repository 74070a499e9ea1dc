package app.publicprofile

import android.view.View

class CloseClickListener(
        val fragment: ProfileActionsDialogFragment
): View.OnClickListener {
    /**
     * The close click closes the drop-down with its exit animation.
     */
    override fun onClick(v: View) {
        fragment.dismissWithAnimation()
    }
}
