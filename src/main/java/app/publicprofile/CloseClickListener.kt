package app.publicprofile

import android.view.View

class CloseClickListener(
        val fragment: ProfileActionsDialogFragment
): View.OnClickListener {
    /**
     * The close click is handed to the fragment's onStart.
     */
    override fun onClick(v: View) {
        fragment.onStart()
    }
}
