/*
 * Prepares an activity's window for its exit animation.
 */
package transition

import android.app.Activity
import android.view.WindowManager
import app.ui2.hideKeyboard

/** Readies the panel for its closing animation (SupercellId.dismiss). */
object DismissTransition {

    /** Hides the keyboard and stops touches, so nothing reacts while the panel slides away. */
    fun prepare(activity: Activity) {
        activity.hideKeyboard()
        // The flag stays on the window; nothing here clears it.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
