/*
 * Makes a ViewGroup root focusable ahead of its children, attaches a FlowTouchListener bound to
 * this fragment and posts a FocusRunnable for that root. Subclasses can override the title and
 * page-selection hooks.
 */
package app.ui2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

abstract class BaseFocusableFragment : AccountPage() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as? ViewGroup)?.let {
            with(it) {
                // The root takes focus ahead of its children
                it.isFocusable = true
                it.isFocusableInTouchMode = true
                it.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS

                it.setOnTouchListener(FlowTouchListener(
                    owner = this@BaseFocusableFragment
                ))

                // This is posted rather than run now, so it runs after the current main-thread
                // message finishes.
                it.post(FocusRunnable(
                    panel = it
                ))
            }
        }
    }

    open fun getTitleResId(): Int? {
        return null
    }

    open fun onPageSelected() {}
}
