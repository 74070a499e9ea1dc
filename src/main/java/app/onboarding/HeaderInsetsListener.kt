/*
 * Watches system window insets for the invite-friends screen and, when the left or right inset
 * changes, posts a header realignment task. It holds the fragment weakly and does nothing once it
 * is gone, and it remembers the last insets so changes that are only vertical are skipped.
 */
package app.onboarding

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import app.ui.RootAttachListener
import com.sellerex.id.R
import java.lang.ref.WeakReference

class HeaderInsetsListener(
    val fragmentRef: WeakReference<InviteFriendsFragment>,
    val background: SelectAllBackgroundDrawable
) : RootAttachListener()
{
    /**
     * Null until the first callback, which therefore always reaches the realignment branch.
     */
    var lastInsets: Rect? = null

    override fun onInsetsChanged(systemWindowInsets: Rect) {
        val f = fragmentRef.get() ?: return
        // Copied to a local so the null check can smart-cast the mutable property.
        val lastInsets = lastInsets

        // Only horizontal inset changes require the header to be realigned
        if (lastInsets == null ||
            lastInsets.left != systemWindowInsets.left ||
            lastInsets.right != systemWindowInsets.right) {
            // Returning here also skips storing the insets, so the next callback tries the
            // realignment again.
            val stickyHeader = f.view?.findViewById<View>(R.id.sticky_header_container) ?: return
            val header = f.view?.findViewById<View>(R.id.friends_header_container) ?: return
            val endInsetGuide = f.view?.findViewById<FrameLayout>(R.id.end_system_inset_guide)

            stickyHeader.post(
                HeaderAlignRunnable(
                    f,
                    stickyHeader,
                    header,
                    endInsetGuide,
                    this
                )
            )
        }

        this.lastInsets = systemWindowInsets
    }
}
