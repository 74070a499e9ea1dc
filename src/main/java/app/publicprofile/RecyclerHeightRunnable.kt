/*
 * Sets the list's top padding to the given height when run; LayoutChangeListener posts it.
 */
package app.publicprofile

import androidx.recyclerview.widget.RecyclerView
import app.ui.setPaddingTop

class RecyclerHeightRunnable(private val height: Int, private val list: RecyclerView) : Runnable
{
    override fun run()
    {
        list.setPaddingTop(height)
    }

}
