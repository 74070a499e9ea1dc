/*
 * Turns each layout change of the head's content into a posted avatar relayout.
 */
package app.ui2

import android.view.View

/**
 * Listens to the head's profile content: after it is laid out anew, the profile image is laid
 * out again on the next message loop pass (see AvatarRelayoutRunnable).
 */
class ContentLayoutChangeListener(val fragment: HeadFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // post runs the relayout after the current layout pass rather than inside it. The old and
        // new bounds are ignored, and every call posts a new runnable.
        v.post(AvatarRelayoutRunnable(this))
    }
}

/** What AvatarRelayoutRunnable relayouts the avatar for: the head's content layout listener. */
typealias AvatarOwner = ContentLayoutChangeListener
