/*
 * Fires once: on the first layout change it unregisters itself and posts a PostRunnable that runs
 * action on view.
 */
package app.ui

import android.view.View

class LayoutChangeListener(
    val view: View,
    val action: (View) -> Unit
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View?, i: Int, i1: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int, i7: Int) {
        view.removeOnLayoutChangeListener(this)
        view.post(PostRunnable(this))
    }
}
