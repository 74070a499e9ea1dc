/*
 * Reacts to pager page changes by storing the selected tab on the profile fragment and animating
 * the add friends button's alpha and scale over 200 ms. An AddFriendsFadeListener finishes each
 * animation.
 */
package app.profile

import android.view.View
import app.anim.Interpolators
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener

class AddFriendsVisibilityCallback(
    val addFriendsButton: View,
    val owner: ProfileFragment
) : SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        owner.selectedTabIndex = position
        // Stays disabled until the fade listener's end callback turns it back on.
        addFriendsButton.isEnabled = false
        // Made visible so a fade-in can be seen; the fade listener hides it again after a
        // fade-out.
        addFriendsButton.visibility = View.VISIBLE
        // The button is only shown on the first page
        val target = if (position == 0) 1.0f else 0.0f
        addFriendsButton.animate()
            .setDuration(200L)
            .setInterpolator(Interpolators.easeInOut)
            .alpha(target)
            .scaleX(target)
            .scaleY(target)
            .setListener(
                AddFriendsFadeListener(
                    this,
                    position
                )
            )
            .start()
    }
}
