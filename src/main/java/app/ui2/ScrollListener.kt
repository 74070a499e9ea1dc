/*
 * Forwards nested scroll changes to ScrollToolbarFragment.scrollToolbar with the new vertical
 * offset and its delta; e.g. scrolling from 100 to 130 passes 130 and 30.
 */
package app.ui2

import android.view.View
import androidx.core.widget.NestedScrollView

class ScrollListener(private val view: View, private val owner: ScrollToolbarFragment) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

        ScrollToolbarFragment.scrollToolbar(owner, view, scrollY, scrollY - oldScrollY)

    }

}
