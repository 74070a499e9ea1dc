/*
 * Keeps the progress bar and friends list below the view this listener watches, whenever that view
 * lays out. The progress bar's top padding becomes the view's height, and the list's top padding
 * becomes that height plus extraHeight. Each change is skipped when the height equals
 * getOriginalPaddingTop.
 */
package app.publicprofile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.getOriginalPaddingTop
import com.sellerex.id.R

class ContentHeightLayoutListener(val fragment: PublicProfileFriendsFragment, val extraHeight: Int) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        fragment.view?.findViewById<View>(R.id.progressBar)?.let { progressBar ->
            v.getHeight().let { height ->
                if (height != progressBar.getOriginalPaddingTop()) {
                    // Posted, so the padding changes after this layout callback returns rather
                    // than inside the layout pass.
                    progressBar.post(ViewHeightRunnable(progressBar, height))
                }
            }
        }

        fragment.view?.findViewById<RecyclerView>(R.id.friendsList)?.let { recyclerView ->
            (v.getHeight() + extraHeight).let { height ->
                if (height != recyclerView.getOriginalPaddingTop()) {
                    recyclerView.post(ScrollStateRunnable(height, recyclerView))
                }
            }
        }
    }
}
