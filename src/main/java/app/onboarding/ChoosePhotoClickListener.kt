package app.onboarding

import android.view.View
import r3.k_2

internal class ChoosePhotoClickListener(private val dialog: k_2, private val owner: ImageChooserClickListener) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = owner.fragment
        fragment.getViewModel().choosePhoto()
        // Dismissed after the picker request is started.
        dialog.dismiss()
    }
}
