package app.notifications

import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewConfiguration
import app.anim.Interpolators
import app.ui.frameOnWindow
import kotlin.math.absoluteValue

/**
 * A "swipe to dismiss"-style touch listener for the purpose of dismissing notification dialogs.
 *
 * Allows either the following:
 * * Horizontally dragging [horizontal][horizontalSwiping] across the screen in order to dismiss.
 * * Vertically dragging from bottom to top [up][verticalSwiping] the screen in order to dismiss.
 *
 * @see view
 * @see onTouch
 *
 */
class SwipeDismissTouchListener2(
        /**
         * The content view to receive touch for, transform, and fire dismiss callbacks on.
         */
        private val view: View,
        /**
         * A callback that runs once the [view] has been swiped away.
         *
         * @see onTouch
         * @see horizontalSwiping
         * @see verticalSwiping
         */
        val onDismissCallback: () -> Unit
) : OnTouchListener {
    /**
     * The touch slop the views should use.
     *
     * @see horizontalSwiping
     * @see verticalSwiping
     */
    private val movementSlopThreshold = ViewConfiguration.get(view.context).scaledTouchSlop

    /**
     * The minimum velocity for a swipe, 16 times the scaled minimum fling velocity.
     *
     * @see ViewConfiguration.getScaledMinimumFlingVelocity
     */
    private val minFlingVelocity = ViewConfiguration.get(view.context).scaledMinimumFlingVelocity * 16

    /**
     * The maximum velocity for a swipe.
     *
     * @see ViewConfiguration.getScaledMaximumFlingVelocity
     */
    private val maxFlingVelocity = ViewConfiguration.get(view.context).scaledMaximumFlingVelocity

    /**
     * The width of the root view that this view is contained in, widened by its larger horizontal padding on both sides.
     *
     * @see onTouch
     */
    private var rootWidth: Int = 0

    /**
     * The bottom of the [view]'s frame in the window.
     *
     * @see onTouch
     */
    private var bottomInset: Int = 0

    /**
     * Used to track the current swipe's velocity.
     *
     * @see touchActionUp
     */
    private var velocityTracker: VelocityTracker? = null

    /**
     * The current "down" event's x coordinate.
     *
     * @see downY
     * @see onTouch
     */
    private var downX: Float = 0f

    /**
     * The current "down" event's y coordinate.
     *
     * @see downX
     * @see onTouch
     */
    private var downY: Float = 0f

    /**
     * The current drag movement in x
     *
     * @see dragY
     * @see view
     * @see movementCheck
     */
    private var dragX: Float = 0f

    /**
     * The current drag movement in y
     *
     * @see dragX
     * @see view
     * @see movementCheck
     */
    private var dragY: Float = 0f

    /**
     * The offset for the current horizontal dragging. This is useful for offsetting the [movementSlopThreshold] so that horizontal
     *  dragging doesn't snap to the [movementSlopThreshold] limit.
     *
     * @see movementSlopThreshold
     */
    private var slopOffset: Int = 0

    /**
     * Whether the user is currently dragging the [view] horizontally.
     *
     * @see verticalSwiping
     */
    private var horizontalSwiping: Boolean = false

    /**
     * Whether the user is currently dragging the [view] vertically.
     *
     * @see horizontalSwiping
     */
    private var verticalSwiping: Boolean = false

    /**
     * Does the heavy lifting of handling touch events.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // Shifts local coordinates by the drag recorded so far, because the view has moved under
        // the finger by that translation.
        event.offsetLocation(dragX, dragY)
        // Measured lazily on the first touch because sizes are 0 before layout. For width 1080
        // with padding 40 left and 20 right: 1080 - 60 + 40*2 = 1100.
        if (rootWidth == 0) {
            val root = view.rootView
            rootWidth = root.width - root.paddingLeft - root.paddingRight
            rootWidth += root.paddingLeft.coerceAtLeast(root.paddingRight) * 2
        }

        if (bottomInset == 0) {
            // Translating by minus this value moves the view fully above the window's top edge.
            bottomInset = view.frameOnWindow.bottom
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> touchActionDown(event)
            // Returns false while no gesture is tracked or no swipe direction is chosen yet, so
            // the event is not consumed.
            MotionEvent.ACTION_MOVE -> movementCheck(event) ?: return false
            MotionEvent.ACTION_UP -> touchActionUp(event) ?: return false
            // The swipe is reset only if a DOWN was tracked. The event is never consumed.
            MotionEvent.ACTION_CANCEL -> {
                velocityTracker ?: return false
                cancelTouch()
                return false
            }
            else -> return false
        }
        return true
    }

    /**
     * Handles drag movement.
     *
     * @param event the event that has been moved
     */
    private fun movementCheck(event: MotionEvent): Unit? {
        val velocityTracker = velocityTracker ?: return null
        velocityTracker.addMovement(event)

        val deltaX = event.rawX - downX
        // Downward movement is clamped to 0, so only upward vertical swipes count.
        val deltaY = (event.rawY - downY).coerceAtMost(0f)

        // Horizontal needs more than slop and a mostly sideways move, with |dy| < |dx| / 2. For dx
        // 40 that means |dy| < 20. Once a direction is chosen, the other is never picked in the
        // same gesture.
        if (!verticalSwiping && deltaX.absoluteValue > movementSlopThreshold && deltaY.absoluteValue < deltaX.absoluteValue / 2) {
            horizontalSwiping = true
            // Stops the parent from intercepting. A synthetic cancel then makes the view abort its
            // own press and click handling.
            view.parent.requestDisallowInterceptTouchEvent(true)

            MotionEvent.obtain(event).apply {
                action = MotionEvent.ACTION_CANCEL or (event.actionIndex shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
            }.run {
                view.onTouchEvent(this)
                recycle()
            }
        }

        // Vertical needs an upward move beyond slop, with |dx| < |dy| / 2.
        if (!horizontalSwiping && (deltaY < -movementSlopThreshold) && deltaX.absoluteValue < deltaY.absoluteValue / 2) {
            verticalSwiping = true
            view.parent.requestDisallowInterceptTouchEvent(true)

            MotionEvent.obtain(event).apply {
                action = MotionEvent.ACTION_CANCEL or (event.actionIndex shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
            }.run {
                view.onTouchEvent(this)
                recycle()
            }
        }

        when {
            horizontalSwiping -> {
                // Set once per gesture with the opposite sign of the first move, so the view
                // starts at 0. With slop 16 and dx -17, the offset is 16 and translation is -1.
                if (slopOffset == 0) {
                    slopOffset = if (deltaX < 0)
                        movementSlopThreshold
                    else
                        -movementSlopThreshold
                }
                dragX = deltaX
                view.translationX = deltaX + slopOffset
                return Unit
            }
            verticalSwiping -> {
                dragY = deltaY
                // Adding slop and clamping to 0 keeps the view still until the finger passes the
                // slop.
                view.translationY = (deltaY + movementSlopThreshold).coerceAtMost(0f)
                return Unit
            }
            else -> return null
        }
    }

    /**
     * Handles when the touch is cancelled. This resets the internal properties of the class and
     *  smoothly translates the [view] back to its original position.
     */
    private fun cancelTouch() {
        view.animate()
                .translationX(0f)
                .translationY(0f)
                .setInterpolator(Interpolators.easeInOut)
                .setDuration(150)
                .setListener(null)

        // Only called after onTouch has checked that the tracker is non-null.
        velocityTracker!!.recycle()
        velocityTracker = null

        dragX = 0f
        dragY = 0f

        downX = 0f
        downY = 0f

        horizontalSwiping = false
        verticalSwiping = false

        slopOffset = 0
    }

    /**
     * Calculates the animation duration in milliseconds.
     *
     * @param from the position the movement starts at
     * @param to the position the movement ends at
     * @param velocity how fast the movement was
     */
    private fun animationDuration(from: Float, to: Float, velocity: Float) = (Math.max(0f, from - to) / velocity * 1000).toLong()

    /**
     * Handles when the touch has been lifted from the [view]. This animates the [view], if necessary, to
     *  the edge of the screen in its swiped direction (horizontally or vertically) and then runs the
     *  [onDismissCallback].
     *
     * @see horizontalSwiping
     * @see verticalSwiping
     * @see onDismissCallback
     * */
    private fun touchActionUp(event: MotionEvent): Unit? {
        // With no DOWN tracked, returning null leaves the UP event unconsumed.
        velocityTracker ?: return null

        val deltaX = event.rawX - downX
        val deltaY = (event.rawY - downY).coerceAtMost(0f)
        velocityTracker!!.apply {
            addMovement(event)
            // Units of 1000 give velocity in pixels per second.
            computeCurrentVelocity(1000)
        }
        val velocityX = velocityTracker!!.xVelocity
        val velocityY = velocityTracker!!.yVelocity
        val absVelocityX = velocityX.absoluteValue
        val absVelocityY = velocityY.absoluteValue
        when {
            horizontalSwiping -> {
                when {
                    // A fling must be between 16 times the minimum and the maximum fling speed and
                    // mostly horizontal. Its direction comes from velocity, not displacement.
                    minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity && absVelocityY < absVelocityX -> {
                        val devX = if (velocityX < 0) -rootWidth else rootWidth
                        // Remaining distance to the edge. With rootWidth 1100, translation 200 and
                        // speed 3000 px/s to the right: (1100 - 200) / 3000 * 1000 = 300 ms.
                        val distance = if (velocityX < 0) {
                            view.translationX
                        } else {
                            -view.translationX
                        } + rootWidth
                        val duration = animationDuration(distance, 0f, absVelocityX)

                       view.animate()
                                .translationX(devX.toFloat())
                                .translationY(0f)
                                .setDuration(duration)
                                .setInterpolator(Interpolators.linear)
                                .setListener(SwipeDismissAnimationListener(this))
                        return Unit
                    }
                    // A slow release past a third of rootWidth still dismisses in the drag
                    // direction. For 1100 that means more than 366 px.
                    deltaX.absoluteValue > rootWidth / 3 -> {
                        val devX = if (deltaX < 0) -rootWidth else rootWidth
                        view.animate()
                                .translationX(devX.toFloat())
                                .translationY(0f)
                                .setDuration(150)
                                .setInterpolator(Interpolators.easeInOut)
                                .setListener(SwipeDismissAnimationListener(this))
                        return Unit
                    }
                    else -> {
                        // Below both thresholds, the view springs back and the state below is
                        // reset.
                        view.animate()
                                .translationX(0f)
                                .translationY(0f)
                                .setInterpolator(Interpolators.easeInOut)
                                .setDuration(150)
                                .setListener(null)
                    }
                }
            }
            verticalSwiping -> {
                when {
                    // Only an upward fling, with negative velocity, dismisses vertically.
                    minFlingVelocity <= absVelocityY && absVelocityY <= maxFlingVelocity && absVelocityX < absVelocityY && velocityY < 0 -> {
                        // With translation -100, bottomInset 600 and speed 2500 px/s: (600 - 100)
                        // / 2500 * 1000 = 200 ms.
                        val duration = animationDuration(view.translationY, -bottomInset.toFloat(), absVelocityY)
                        view.animate()
                                .translationX(0f)
                                .translationY((-bottomInset).toFloat())
                                .setDuration(duration)
                                .setInterpolator(Interpolators.linear)
                                .setListener(SwipeDismissAnimationListener(this))
                        return Unit
                    }
                    // A slow upward release past half of bottomInset still dismisses.
                    deltaY < 0 && deltaY.absoluteValue > bottomInset / 2 -> {
                        view.animate()
                                .translationX(0f)
                                .translationY((-bottomInset).toFloat())
                                .setDuration(150)
                                .setInterpolator(Interpolators.easeInOut)
                                .setListener(SwipeDismissAnimationListener(this))
                        return Unit
                    }
                    else -> {
                        view.animate()
                                .translationX(0f)
                                .translationY(0f)
                                .setInterpolator(Interpolators.easeInOut)
                                .setDuration(150)
                                .setListener(null)
                    }
                }
            }
        }
        // Reached only when the view springs back or no swipe was chosen. The dismissing branches
        // return earlier.
        velocityTracker!!.recycle()
        velocityTracker = null

        dragX = 0f
        dragY = 0f

        downX = 0f
        downY = 0f

        horizontalSwiping = false
        verticalSwiping = false

        slopOffset = 0
        return null
    }

    /**
     * Handles when the touch has first interacted with the [view]. This sets the [downX]/[downY], and makes a
     *  new [velocityTracker] instance.
     */
    private fun touchActionDown(event: MotionEvent) {
        // Raw screen coordinates keep the deltas independent of the view's own translation.
        downX = event.rawX
        downY = event.rawY

        // A fresh tracker is obtained for each gesture and recycled on cancel or a non-dismissing
        // release.
        velocityTracker = VelocityTracker.obtain()
        velocityTracker!!.addMovement(event)
    }
}
