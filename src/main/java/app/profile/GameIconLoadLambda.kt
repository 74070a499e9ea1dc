/*
 * Once a game icon bitmap is ready, subscribes to the localized "game_name_<gameId>" string and
 * hands this callback and the drawable to PlayingStatusAction. The holder is only weakly
 * referenced, so this object alone does not keep it reachable.
 */
package app.profile

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import app.ui.Overlappable
import app.ui.ItemViewHolder
import com.sellerex.id.SupercellId
import java.lang.ref.WeakReference

class GameIconLoadLambda(
    val gameId: String,
    val viewRef: WeakReference<ItemViewHolder>,
    val item: Overlappable
) : (BitmapDrawable) -> Unit {
    override fun invoke(bitmapDrawable: BitmapDrawable) {
        SupercellId.sharedServices.localeManager.observeString(
            "game_name_$gameId",
            PlayingStatusAction(this, bitmapDrawable)
        )
    }
}
