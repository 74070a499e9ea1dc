/*
 * Deferred task that runs the invite-friends header animation once, using the friends list's
 * current estimated scroll and a zero delta so the header is realigned without implying motion.
 */
package app.onboarding

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.util2.ListUtils
import com.sellerex.id.R

class HeaderAlignRunnable(
    val fragment: InviteFriendsFragment,
    val selectAllBackground: View,
    val headerView: View,
    val endInsetGuide: FrameLayout?,
    val insetsListener: HeaderInsetsListener
) : Runnable {
    override fun run() {
        val background = insetsListener.background
        // requireView throws if the fragment's view is gone by the time the posted task runs.
        val friendsListView: RecyclerView = fragment.requireView().findViewById(R.id.friends_list)

        InviteFriendsFragment.updateHeaderAnimation(
            fragment,
            selectAllBackground,
            headerView,
            endInsetGuide,
            background,
            ListUtils.estimateScrollY(0, friendsListView),
            0
        )
    }
}
