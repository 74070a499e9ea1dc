/*
 * Press feedback for a view. In mode 0 a press shrinks the view to 95%, and in mode 1 it fades the
 * view to half alpha. Lifting the finger, a cancel, or dragging past the bounds plus the slop
 * restores the view. The shared BooleanRef records whether a press is active, so any code holding
 * the same ref can see whether the finger is still down inside the view.
 */
package app.ui

import android.view.MotionEvent
import android.view.View
import app.anim.Interpolators
import kotlin.jvm.internal.Ref

public class PressScaleTouchListener(
	val slop: Ref.BooleanRef,
	val r: Int,
	val state: Int
) : View.OnTouchListener {
	public override fun onTouch(view: View, event: MotionEvent): Boolean {
		when (event.action) {
			MotionEvent.ACTION_DOWN -> {
				slop.element = true
				// Any r other than 0 or 1 only updates the flag and plays no animation.
				when (r) {
					0 -> view.animate().scaleX(0.95f).scaleY(0.95f)
						.setInterpolator(Interpolators.easeOutBack).setDuration(180L).start()
					1 -> view.animate().alpha(0.5f).setInterpolator(Interpolators.easeOut)
						.setDuration(100L)
						.start()
				}
			}
			MotionEvent.ACTION_UP -> {
				slop.element = false
				when (r) {
					0 -> view.animate().scaleX(1.0f).scaleY(1.0f)
						.setInterpolator(Interpolators.overshoot).setDuration(120L).start()
					1 -> view.animate().alpha(1.0f).setInterpolator(Interpolators.easeOut)
						.setDuration(100L)
						.start()
				}
			}
			MotionEvent.ACTION_CANCEL -> {
				slop.element = false
				when (r) {
					0 -> view.animate().scaleX(1.0f).scaleY(1.0f)
						.setInterpolator(Interpolators.overshoot).setDuration(120L).start()
					1 -> view.animate().alpha(1.0f).setInterpolator(Interpolators.easeOut)
						.setDuration(100L)
						.start()
				}
			}
			// Applies only while a press is active. The bounds grow by state pixels on every side,
			// so a 100-wide view with state 8 stays pressed for x from -8 up to, but not
			// including, 108.
			MotionEvent.ACTION_MOVE -> if (slop.element) {
				val touchSlop = state
				val x: Float = event.x
				val y: Float = event.y
				// Release once the pointer leaves the view bounds extended by the slop
				if (x < (-touchSlop) || y < (-touchSlop) ||
					x >= ((view.right - view.left) + touchSlop) || y >= ((view.bottom - view.top) + touchSlop)
				) {
					slop.element = false
					when (r) {
						0 -> view.animate().scaleX(1.0f).scaleY(1.0f)
							.setInterpolator(Interpolators.overshoot).setDuration(120L).start()

						1 -> view.animate().alpha(1.0f).setInterpolator(Interpolators.easeOut)
							.setDuration(100L).start()
					}
				}
			}
		}
		// Returns false so the event is not consumed and the view still runs its normal touch and
		// click handling.
		return false
	}
}
