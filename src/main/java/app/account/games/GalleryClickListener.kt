/*
 * Click listener that starts the image picker on the owner's target fragment, then dismisses the
 * bottom sheet.
 */
package app.account.games

import android.view.View
import app.profile.image.ProfileImageEditorFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The "choose" option of the profile image editor's chooser sheet (GameClickListener id 1, which
 * passes kind 1): opens the editor's image picker, then closes the sheet.
 */
class GalleryClickListener(
    val kind: Int,
    val dialog: BottomSheetDialog,
    val owner: GameClickListener
) : View.OnClickListener {
    /**
     * The cast throws if owner.target is not a ProfileImageEditorFragment, and the sheet then
     * stays open.
     */
    override fun onClick(view: View) {
        (owner.target as ProfileImageEditorFragment).editorPresenter.pickImage()
        dialog.dismiss()
    }
}
