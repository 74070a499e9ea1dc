/*
 * Adapts the locale manager's image loading to the fetch signature an icon cache expects, and
 * resizes each loaded icon before it reaches the callback.
 */
package app.image

import android.graphics.drawable.BitmapDrawable
import androidx.recyclerview.widget.RecyclerView
import app.friends.IconResizeLambda
import app.loader.IconLoadCallback
import com.sellerex.id.SupercellId

/**
 * The fetch of an AsyncCache of list icons: loads the remote asset [key] and hands it on resized to
 * the list's icon size (IconResizeLambda kind 0). [kind] 1 is the in-game friends list, the one
 * list that uses it.
 */
class DrawableLoader(adapter: RecyclerView.Adapter<*>, val kind: Int) : IconLoadCallback(adapter), (String, (BitmapDrawable) -> Unit) -> Unit {
    override fun invoke(key: String, callback: (BitmapDrawable) -> Unit) {
        // IconResizeLambda receives this loader together with the caller's callback. kind is not
        // read here.
        SupercellId.sharedServices.localeManager.loadImage(key, IconResizeLambda(0, this, callback))
    }
}
