/*
 * On each layout of the observed view, sets the games page's progress bar top padding to that
 * view's height, and the games list's top padding to that height plus extraHeight.
 */
package app.publicprofile

import android.view.View
import app.ui2.findCachedView
import androidx.recyclerview.widget.RecyclerView
import app.ui.getOriginalPaddingTop
import com.sellerex.id.R

class LayoutChangeListener(private val fragment: ProfileGamesFragment, private val extraHeight: Int) :
                    View.OnLayoutChangeListener
    {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int)
        {
            val progressView = fragment.findCachedView(R.id.progressBar)
            progressView?.let {
                val height = v.height
                if (height != it.getOriginalPaddingTop())
                {
                    // The change is posted rather than set here, so the padding update runs after
                    // the current layout pass. It is skipped when the height already equals the
                    // view's getOriginalPaddingTop() value.
                    it.post(ViewHeightRunnable2(it, height))
                }
            }

            val gamesListView = fragment.findCachedView(R.id.gamesList) as RecyclerView?
            gamesListView?.let {
                // For example, a height of 200 with extraHeight 48 gives the list a top padding of
                // 248.
                val height = v.height + extraHeight
                if (height != it.getOriginalPaddingTop())
                {
                    it.post(RecyclerHeightRunnable(height, it))
                }
            }
        }
    }
