/*
 * On show, finds the Material sheet frame inside the BottomSheetDialog and sets its behavior to
 * expanded, skip-collapsed and hideable, so dragging it down hides it instead of leaving it half
 * open; a missing frame changes nothing.
 */
package app.ui2

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(private val dialog: BottomSheetDialog) :
    DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        val bottomSheetInternal = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheetInternal != null) {
            BottomSheetBehavior.from(bottomSheetInternal).state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.from(bottomSheetInternal).skipCollapsed = true
            BottomSheetBehavior.from(bottomSheetInternal).isHideable = true
        }
    }
}
