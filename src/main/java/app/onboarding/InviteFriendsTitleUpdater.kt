/*
 * Fills the invite-friends title with a game name, holding the fragment only weakly so a pending
 * callback does not keep it alive.
 */
package app.onboarding

import android.widget.TextView
import com.sellerex.id.R
import java.lang.ref.WeakReference
import app.image.setTextKeyWithReplacements
class InviteFriendsTitleUpdater(private val viewRef: WeakReference<InviteFriendsFragment>) : (String) -> Unit {
    override fun invoke(title: String) {
        val fragment: InviteFriendsFragment? = viewRef.get()
        // Nothing happens if the fragment was collected, has no view, or the view lacks the title
        // TextView.
        if (fragment != null) {
            fragment.view?.findViewById<TextView?>(R.id.friends_title_view)?.let { textView ->
                textView.setTextKeyWithReplacements("onboarding_invite_friends_title", arrayOf("game" to title), null)
            }
        }
    }
}
