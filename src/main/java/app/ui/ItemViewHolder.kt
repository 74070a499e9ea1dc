/*
 * Row holder that fills its views according to the row type and relays notifier updates to a
 * per-row listener. The adapter binds an item, lets its hook set onChangeListener, and then
 * registers the holder. From then on, update forwards each notification to that listener until
 * recycling clears it.
 */
package app.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.shadow.ShadowShape
import app.crypto.addDropShadow
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.util.Observable
import java.util.Observer
import app.image.setTextKey
import app.image.setTextKeyWithOptions
class ItemViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView), Observer {
    var item: Overlappable? = null
    var onChangeListener: ((Observable?, Any?) -> Unit)? = null

    fun bindItem(item: Overlappable) {
        this.item = item
        // Views are looked up by id on each bind, so each row type's layout must contain the ids
        // used here; other Overlappable types only store the item.
        when (item) {
            is DividerRow -> {
                itemView.findViewById<View>(R.id.listDivider).addDropShadow(
                    shape = ShadowShape.MIDDLE
                )
            }
            is ErrorRow -> {
                itemView.findViewById<TextView>(R.id.errorTitleTextView).setTextKey(item.error.titleKey, null)
                itemView.findViewById<TextView>(R.id.errorTextTextView).setTextKeyWithOptions(item.error.textKey,
                        listOfNotNull(item.error.textReplacement).toMap())
                itemView.findViewById<WidthAdjustingMultilineButton>(R.id.errorRetryButton).setTextKey("account_friend_api_error_server_btn_retry", null)
            }
            is MessageRow -> {
                itemView.findViewById<TextView>(R.id.message_text).setTextKey(item.messageKey ?: "", null)
            }
            is SectionHeaderRow -> {
                itemView.findViewById<TextView>(R.id.title).setTextKey(item.titleKey ?: "", null)
            }
        }
    }

    override fun update(observable: Observable?, updateObj: Any?) {
        onChangeListener?.invoke(observable, updateObj)
    }
}
