/*
 * Root frame that records the system window insets it is given and forwards them to each
 * registered InsetsListener. It also carries a layout-change listener, added on attach and removed
 * on detach, and a Runnable built from this view.
 */
package com.sellerex.id.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

class RootFrameLayout : FrameLayout {
    val insetsListeners: MutableList<InsetsListener> = mutableListOf()

    var systemWindowInsets: Rect = Rect()
        private set

    val layoutChangeListener: View.OnLayoutChangeListener = RootLayoutChangeListener(
        this
    )

    val propagateSystemWindowInsets: Runnable = RootInsetsDispatcher(this)

    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    /**
     * super is not called, so this view applies no inset padding itself; returning false leaves
     * the insets unconsumed.
     */
    override fun fitSystemWindows(insets: Rect): Boolean {
        systemWindowInsets = insets

        insetsListeners.forEach { listener ->
            listener.onInsetsChanged(systemWindowInsets)
        }

        return false
    }

    override fun onAttachedToWindow() {
        // Added before super so the listener is in place for the first layout after attach.
        this.addOnLayoutChangeListener(layoutChangeListener)

        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        this.removeOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }
}
