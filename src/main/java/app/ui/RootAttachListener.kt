/*
 * Base class that follows the nearest RootFrameLayout ancestor while its view is attached: on
 * attach it registers for inset changes and receives the current insets at once, and on detach it
 * unregisters.
 */
package app.ui

import android.view.View
import android.view.ViewParent
import com.sellerex.id.view.InsetsListener
import com.sellerex.id.view.RootFrameLayout

abstract class RootAttachListener : InsetsListener, View.OnAttachStateChangeListener {
    internal var rootLayout: RootFrameLayout? = null

    override fun onViewAttachedToWindow(v: View) {
        var current: ViewParent? = v.parent
        var layout: RootFrameLayout? = null

        // The walk stops at the first parent that is not a View; if no RootFrameLayout is found,
        // rootLayout stays null and no insets arrive.
        while (current != null && current is View) {
            if (current is RootFrameLayout) {
                layout = current
                break
            }

            current = current.parent
        }

        rootLayout = layout
        rootLayout?.let {
            it.insetsListeners += this
            onInsetsChanged(it.systemWindowInsets)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        rootLayout?.insetsListeners?.minusAssign(this@RootAttachListener)
        rootLayout = null
    }
}
