/*
 * Save handler: it logs 1 if the editor holds a changed image and 0 otherwise. It then calls
 * revertIfUploaded on the editor and goes back through the main activity when one is attached.
 */
package app.profile.image

import android.view.View
import app.profile.image.ProfileImageEditorFragment.Companion.revertIfUploaded
import app.ui2.mainActivity
import com.sellerex.id.SupercellId

class SavePictureClickListener(val screen: ProfileImageEditorFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        SupercellId.sharedServices.sessionCache.logEvent(
            "Profile Picture Editor",
            "click",
            if (screen.currentProfileImage == null || screen.currentProfileImage == screen.originalProfileImage) 0L else 1L
        )
        screen.revertIfUploaded()
        screen.mainActivity?.handleBackPress()
    }
}
