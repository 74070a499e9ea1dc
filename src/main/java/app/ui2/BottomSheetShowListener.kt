package app.ui2

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.ImageChooserDialog

class BottomSheetShowListener(private val dialog: ImageChooserDialog) :
    DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        // The sheet view is looked up once the dialog shows; if it is absent, nothing is changed.
        val bottomSheetInternal = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheetInternal != null) {
            BottomSheetBehavior.from(bottomSheetInternal).B(3)
            BottomSheetBehavior.from(bottomSheetInternal).w = true
            BottomSheetBehavior.from(bottomSheetInternal).z(true)
        }
    }
}
