/*
 * Listens to the root layout's bounds and, only on a real change, queues the layout's
 * propagateSystemWindowInsets runnable so the insets reach listeners again.
 */
package com.sellerex.id.view

import android.view.View

/**
 * After the root is laid out anew at other bounds, its current system window insets are passed on
 * again to the listeners, once, on the next message loop pass (the listeners request a layout, so a
 * layout at unchanged bounds passes nothing on).
 */
class RootLayoutChangeListener(private val layout: RootFrameLayout) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) return
        // Dropping any queued run first keeps just one pending, so two bound changes before the
        // next loop pass still give a single propagation.
        layout.removeCallbacks(layout.propagateSystemWindowInsets)
        layout.post(layout.propagateSystemWindowInsets)
    }
}
