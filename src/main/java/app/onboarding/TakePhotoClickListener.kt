/*
 * Starts taking a photo through the fragment's view model with the fragment's context, then closes
 * the bottom sheet.
 */
package app.onboarding

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class TakePhotoClickListener(private val dialog: BottomSheetDialog, private val owner: ImageChooserClickListener) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = owner.fragment
        // `requireContext` throws if the fragment is not attached at click time.
        fragment.getViewModel().takePhoto(owner.fragment.requireContext())
        dialog.dismiss()
    }
}
