package app.notifications

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.sellerex.id.SupercellId
import java.lang.ref.WeakReference

/**
 * The view is held weakly so a pending image load does not keep it alive. If it has been
 * collected, the loaded data is dropped.
 */
internal class IconLoadCallback(
        private val url: String,
        private val viewRef: WeakReference<ImageView>,
        private val params: Map<String, String>?,
        private val extras: LinkedHashMap<String, String>?,
        private val key: String
) : (Drawable) -> Unit {

    /**
     * Shows the loaded image [data]; the text parameters and key do not apply to an image view, and
     * [placeholder] is what was shown until now.
     */
    private fun ImageView.onUrlReceived(data: Drawable, params: Map<String, String>?, extras: Map<String, String>?, key: String, placeholder: Drawable) {
        setImageDrawable(data)
    }

    override fun invoke(it: Drawable) {
        SupercellId.sharedServices.localeManager.loadImage(
            url
        ) { data, _ ->
            viewRef.get()?.apply {
                // Passes on the drawable this callback received together with the loaded data.
                onUrlReceived(data, params, extras, key, it)
            }
        }
    }
}
