/*
 * Ends the tutorial and resets the activity's back stack.
 */
package app.nav

import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity

/**
 * Leaving the tutorial (skipped or finished): it is marked complete, and the panel's stack is
 * rebuilt the way MainActivity builds its first one, which then no longer holds the tutorial.
 */
object NavigationHelper {

    @JvmStatic
    fun routeStartScreen(activity: MainActivity) {
        SupercellId.setTutorialComplete()
        // The completion flag is set first, so createInitialEntries already sees the tutorial as
        // complete.
        activity.setBackStack(*activity.createInitialEntries())
    }
}
