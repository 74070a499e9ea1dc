/*
 * Base for one entry in a stack of notifications: subclasses inflate, bind and log their own view,
 * while this class keeps the entry's stack position and lays it out. updatePosition acts only
 * after a view is attached and position is set.
 */
package app.notifications

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.account.VisibleNotification
import app.anim.Interpolators
import kotlinx.coroutines.Deferred
import com.android.billingclient.api.DisplayDensity
import kotlin.math.max

abstract class NotificationView(val dialog: NotificationDialog, val notification: VisibleNotification) {
    /**
     * HideNotificationAction hides the entry only once the current time has reached this value;
     * before that it reschedules itself.
     */
    var showTime: Long = 0L
    val scope by lazy(NotificationScopeFactory)

    var hideJob: Deferred<Unit>? = null
    var view: View? = null
    /**
     * -1 means the entry has no place in the stack yet, and updatePosition does nothing until it
     * is 0 or more.
     */
    var position: Int = -1

    abstract fun createView(inflater: LayoutInflater, parent: FrameLayout): View

    open fun onDismiss() {
    }

    open fun onHidden() {
    }

    /** Swiped away by the user (SwitchedFunctionReference kind 0): ends this entry like a hide. */
    fun dismiss() = onDismiss()

    /** A tap on the front card (DismissClickReference). */
    fun onClick() = onHidden()

    abstract fun logShown()

    abstract fun bindViews(view: View)

    fun updatePosition() {
        val view = this.view ?: return
        if (position < 0) return

        view.setOnTouchListener(
                if (position == 0) SwipeDismissTouchListener(view,
                        AvatarErrorCallback(this, 0),
                        DismissClickReference(this))
                else null)

        // Both values are at least 1, so the scale below never divides by zero before layout has
        // sized the view.
        val width = max(1, view.width)
        val height = max(1, view.height)

        // stacked notifications shrink and move down with their position
        val scale = max(0f, (width - 10 * DisplayDensity.scale * position) / width)
        // Example at density 2, width 400, height 100 and position 1: scale is (400 - 20) / 400 =
        // 0.95 and translationY is 16 + (100 - 95) = 21.
        val translationY = 8 * DisplayDensity.scale * position + (height - scale * height)

        if (position < 3) {
            view.visibility = View.VISIBLE

            view.animate()
                    .alpha(1f)
                    .setDuration(300L)
                    .setInterpolator(Interpolators.easeOut)
                    .scaleX(scale)
                    .scaleY(scale)
                    .translationY(translationY)
                    .start()
        } else {
            // Entries at position 3 or beyond get the same geometry set at once but stay hidden
            // and transparent, with no animation.
            view.visibility = View.INVISIBLE
            view.alpha = 0f
            view.scaleX = scale
            view.scaleY = scale
            view.translationY = translationY
        }
    }
}
