/*
 * On any touch on the intercepting layout, hides the region dialog's keyboard and always returns
 * false.
 */
package app.ui2

import android.view.MotionEvent
import com.sellerex.id.view.TouchInterceptingFrameLayout

class TouchDismissHandler(val owner: RegionListDialog):
        (TouchInterceptingFrameLayout, MotionEvent?) -> Boolean {

    override fun invoke(p1: TouchInterceptingFrameLayout, p2: MotionEvent?): Boolean {
        owner.hideKeyboard()
        return false
    }
}
