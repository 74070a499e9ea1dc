/*
 * Click listener that navigates to a FAQ back stack entry built with false, reached through the
 * authentication fragment's main activity.
 */
package androidx.appcompat.widget

import android.view.View
import app.authentication.AuthenticationNavigationFragment
import app.ui2.mainActivity
import ui.faq.FaqFragment

/**
 * The FAQ button of the log-in and register pages: opens the FAQ, without the profile since no
 * account is logged in. The kind is always 2.
 */
class j3_2(private val fragment: AuthenticationNavigationFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The safe call skips navigation when the fragment has no main activity.
        fragment.mainActivity?.navigateTo(FaqFragment.BackStackEntry(false))
    }
}
