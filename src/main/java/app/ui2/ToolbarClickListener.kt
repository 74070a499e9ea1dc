/*
 * Routes toolbar clicks, by kind, to navigation on the fragment's main activity.
 */
package app.ui2

import android.view.View
import androidx.fragment.app.Fragment
import ui.faq.FaqFragment

/**
 * A toolbar button of the log-in and register screens. Kind 1 (the only one used) is the FAQ
 * button: it opens the FAQ without the profile, since no account is logged in yet.
 */
class ToolbarClickListener(private val kind: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 1) {
            // A null mainActivity drops the click, and any kind other than 1 does nothing.
            fragment.mainActivity?.navigateTo(FaqFragment.BackStackEntry(false))
        }
    }
}
