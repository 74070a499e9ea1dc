/*
 * Click handler that reaches the editor fragment through the owner's target, closes the chooser
 * sheet and has the editor's presenter start the camera with the fragment's context.
 */
package app.profile.image

import android.view.View
import app.account.games.GameClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * "Take photo" in the editor's custom image chooser: closes the sheet and starts the camera
 * (asking for the permission first when needed). [owner] is the upload button's listener, whose
 * target is the editor.
 */
class CameraClickListener(
    private val dialog: BottomSheetDialog,
    private val owner: GameClickListener,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The cast throws ClassCastException if the owner's target is anything other than the
        // editor.
        val fragment = owner.target as ProfileImageEditorFragment
        dialog.dismiss()
        fragment.editorPresenter.launchCamera(fragment.requireContext())
    }
}
