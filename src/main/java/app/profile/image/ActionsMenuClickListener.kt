/*
 * Routes a menu click by its action code. Code 0 starts image picking on the profile image editor
 * and closes the bottom sheet. Any other value logs an analytics event, opens a system share
 * chooser for the target text and closes the profile actions dialog.
 */
package app.profile.image

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.account.games.GameClickListener
import app.publicprofile.ProfileActionsDialogFragment
import app.ui2.mainActivity
import com.sellerex.id.SupercellId
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.core.app.ShareCompat

class ActionsMenuClickListener(
    val listener: View.OnCreateContextMenuListener,
    val target: Any,
    val action: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Action 0 needs a GameClickListener target wrapping the editor and a BottomSheetDialog listener; other
        // actions need a ProfileActionsDialogFragment and a String target, or the casts throw.
        when (action) {
            0 -> {
                // The target is a GameClickListener whose own target field holds the editor
                // fragment.
                val screen = (target as GameClickListener).target as ProfileImageEditorFragment

                screen.editorPresenter.pickImage()
                (listener as BottomSheetDialog).dismiss()
            }
            else -> {
                listener as ProfileActionsDialogFragment

                ScreenAnalytics.logEvent(SupercellId, "Public Profile - Profile Actions Drop Down", "click", null, 24)

                // With no main activity the chooser is skipped, but the dialog is still dismissed
                // below.
                listener.mainActivity?.let { activity ->
                    val builder = ShareCompat.IntentBuilder.from(activity)
                    builder.setType("text/plain")

                    builder.setChooserTitle(
                        SupercellId.sharedServices.localeManager.getString("account_friend_profile_dropdown_share_link") ?: "")
                    builder.setText(target as String)

                    builder.startChooser()
                }
                listener.dismissDialog()
            }
        }
    }
}
