/*
 * Calls onTap with the stored view and tapValue on each up event; down events are consumed so that
 * the up arrives, and others pass through.
 */
package app.ui

import android.view.MotionEvent
import android.view.View

class ActionTouchListener(val view: View, val tapValue: Int, val onTap: ((View, Int) -> Unit)?) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        return if (event.action == MotionEvent.ACTION_UP) {
            onTap?.invoke(this.view, tapValue)
            true
        } else if (event.action == MotionEvent.ACTION_DOWN) {
            true
        } else {
            false
        }
    }
}
