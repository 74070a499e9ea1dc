/*
 * Frame layout that lets an outside lambda take touch gestures from its children: whenever the
 * interceptor returns true, the event is intercepted; otherwise FrameLayout's default decision
 * applies, including when no interceptor is set.
 */
package com.sellerex.id.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchInterceptingFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    var touchInterceptor: ((view: TouchInterceptingFrameLayout, ev: MotionEvent) -> Boolean)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        touchInterceptor?.let {
            if (it(this, ev)) return true
        }
        return super.onInterceptTouchEvent(ev)
    }
}
