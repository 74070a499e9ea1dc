/*
 * When run, asks the wrapped view group to take focus.
 */
package app.ui2

import android.view.ViewGroup

class FocusRunnable(
    private val panel: ViewGroup
) : Runnable {
    override fun run() {
        panel.requestFocus()
    }
}
