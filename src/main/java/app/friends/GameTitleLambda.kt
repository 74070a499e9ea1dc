/*
 * Fills the toolbar title with the invite-friends key, replacing "game" with the string it
 * receives, and passes the tab layout with the same key and replacement to u_2.j. The fragment is
 * held weakly, so nothing happens once it is gone, and a missing title view is skipped.
 */
package app.friends

import android.widget.TextView
import app.ui2.findCachedView
import com.google.android.play.core.appupdate.u_2
import com.sellerex.id.R
import com.sellerex.id.view.SubPageTabLayout
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Lambda
import app.image.setTextKeyWithReplacements
class GameTitleLambda(val fragmentRef: WeakReference<IngameFriendsFragment>) : Lambda<Unit>(1), (Any) -> Unit {

    override fun invoke(p1: Any) {
        val userProfile = p1 as String
        fragmentRef.get()?.let {
            (it.findCachedView(R.id.toolbar_title) as TextView?)?.setTextKeyWithReplacements("account_invite_friends_ingame_title", arrayOf("game" to userProfile), null)
            u_2.j(it.findCachedView(R.id.toolbar_tabs) as SubPageTabLayout?, "account_invite_friends_ingame_title", "game" to userProfile)
        }
    }


}
