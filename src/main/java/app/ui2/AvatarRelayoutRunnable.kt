package app.ui2

import com.sellerex.id.R
import com.sellerex.id.view.MyAvatarView

/**
 * Requests a new layout pass for the profile image in the head, if the view exists.
 */
class AvatarRelayoutRunnable(private val owner: AvatarOwner) : Runnable {
    override fun run() {
        // Looked up on each run, so no view reference is kept past the fragment's view.
        val targetParent = owner.fragment.view?.findViewById<MyAvatarView>(R.id.head_profile_image)
        targetParent?.requestLayout()
    }
}
