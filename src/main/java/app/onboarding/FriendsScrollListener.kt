/*
 * Scroll listener that re-runs the invite-friends header animation on every scroll event, passing
 * the list's estimated scroll position and the vertical delta.
 */
package app.onboarding

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.util2.ListUtils

class FriendsScrollListener(
    val headerView: View,
    val selectAllBackground: View,
    val endInsetGuide: FrameLayout?,
    val background: SelectAllBackgroundDrawable,
    val fragment: InviteFriendsFragment
) : RecyclerView.OnScrollListener()
{
    /**
     * dy is the change since the previous callback, positive when the list scrolls toward its end.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        InviteFriendsFragment.updateHeaderAnimation(
            fragment,
            headerView,
            selectAllBackground,
            endInsetGuide,
            background,
            ListUtils.estimateScrollY(0, recyclerView),
            dy
        )
    }
}
