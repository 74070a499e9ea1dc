/*
 * Wraps the swipe detector and also reports taps: every event goes to the detector first, the
 * press point is saved on down, and a release close to it calls onTap.
 */
package app.notifications

import android.view.MotionEvent
import android.view.View
import com.android.billingclient.api.DisplayDensity

internal class SwipeDismissTouchListener(view: View, errorCallback: AvatarErrorCallback,
                                onTap: DismissClickReference) : View.OnTouchListener {
    var downX: Float = 0f
    var downY: Float = 0f
    val onTap: () -> Unit = onTap
    val detector = SwipeDismissTouchListener2(view, errorCallback)

    override fun onTouch(view: View, event: MotionEvent?): Boolean {
        event ?: return false
        val result: Boolean = detector.onTouch(view, event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                return result
            }
            MotionEvent.ACTION_UP -> {
                val dx = event.x - downX
                val dy = event.y - downY
                // Example at density 2: the slop is 20 px, so a release 12 px right and 16 px
                // down, a distance of 20, still counts as a tap.
                val tapSlop = 10 * DisplayDensity.scale
                // a release close to the press point counts as a tap
                if (dy * dy + dx * dx <= tapSlop * tapSlop) {
                    onTap()
                    // The tap consumes the release even when the detector did not.
                    return true
                }
                return result
            }
            else -> return result
        }
    }
}
