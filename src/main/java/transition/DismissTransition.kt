package transition

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/** Readies the panel for its closing animation (SupercellId.dismiss). */
object DismissTransition {

    /** Hides the keyboard and stops touches, so nothing reacts while the panel slides away. */
    fun prepare(activity: Activity) {
        val window = activity.window
        window.currentFocus?.let {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(it.windowToken, 0)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
