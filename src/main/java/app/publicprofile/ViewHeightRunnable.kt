/*
 * When run, sets the view's top padding to the stored height.
 */
package app.publicprofile

import android.view.View
import app.ui.setPaddingTop

class ViewHeightRunnable(val view: View, val height: Int) : Runnable {

    override fun run() {
        view.setPaddingTop(height)
    }
}
