/*
 * Click handler that cancels the chooser sheet; cancel, unlike dismiss, also runs any cancel
 * listener the dialog has.
 */
package app.profile.image

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * "Cancel" in the editor's custom image chooser: closes the sheet.
 */
class CancelClickListener(private val dialog: BottomSheetDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.cancel()
    }
}
