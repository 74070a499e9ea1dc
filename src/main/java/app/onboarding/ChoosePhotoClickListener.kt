/*
 * Starts picking an existing photo through the fragment's view model, then closes the bottom
 * sheet.
 */
package app.onboarding

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ChoosePhotoClickListener(private val dialog: BottomSheetDialog, private val owner: ImageChooserClickListener) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = owner.fragment
        // The view model acts first, and only then is the sheet dismissed.
        fragment.getViewModel().choosePhoto()
        dialog.dismiss()
    }
}
