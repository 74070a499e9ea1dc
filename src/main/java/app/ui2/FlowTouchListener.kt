/*
 * Any touch hides the keyboard through the owner's activity and clears that activity's current
 * focus, then returns false so the touch is not consumed and still reaches the view.
 */
package app.ui2

import android.view.MotionEvent
import android.view.View

class FlowTouchListener(
    private val owner: androidx.fragment.app.Fragment
) : View.OnTouchListener {
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        owner.activity?.let { targetActivity ->
            hideKeyboard(targetActivity)
        }
        owner.activity?.let {
            it.currentFocus?.clearFocus()
        }
        return false
    }
}
