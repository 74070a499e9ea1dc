/*
 * Routes every touch on the attached view to the PIN entry view's own touch handling.
 */
package com.sellerex.id.view

import android.view.MotionEvent
import android.view.View

class PinEntryTouchListener(private val view: PinEntryView) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        view.onTouchEvent(event)
        // Always returns true and consumes the event, so the touched view never handles it itself.
        return true
    }
}
