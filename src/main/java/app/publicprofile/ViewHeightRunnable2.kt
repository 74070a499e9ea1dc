/*
 * Sets the view's top padding to the given height when run.
 */
package app.publicprofile

import android.view.View
import app.ui.setPaddingTop

class ViewHeightRunnable2(private val view: View, private val height: Int) : Runnable
{
    override fun run()
    {
        view.setPaddingTop(height)
    }

}
