/*
 * Binds chat message rows and error rows for the messages dialog's list. Message rows get corner
 * rounding and edge margins from their position among the current items, plus the sender's avatar,
 * name and text. Error rows get a retry listener. New item lists reach the adapter through the
 * differ, which MessageListMapper feeds.
 */
package elnono.messages

import app.account.ProfileImages
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ErrorRow
import app.ui.ItemAdapter
import app.ui.ItemViewHolder
import app.ui.Overlappable
import app.ui.PromiseHolder
import app.ui.applyListContainerStyle
import app.ui.marginLayoutParams
import app.util2.shouldRoundBottomCorners
import app.util2.shouldRoundTopCorners
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.R
import com.sellerex.id.model.ProfileImage
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setProfileImage
internal class MessageAdapter(val dialog: MessagesDialog) : ItemAdapter(emptyList()) {

    override fun onBindItem(vh: ItemViewHolder, position: Int, item: Overlappable) {
        val context = vh.containerView

        if (item is EmbeddedChatMessageRow) {

            val defaultRow = ChatDefaults.defaultItem

            // The first row gets 0 for the first margin and the last row gets 0 for the second;
            // with three rows, row 0 gets (0, padding), row 1 gets (padding, padding) and row 2
            // gets (padding, 0).
            val margin = if (position == 0) 0 else context.resources.getDimensionPixelSize(R.dimen.list_padding_horizontal)
            val rightMargin = if (position == items.size - 1) 0 else context.resources.getDimensionPixelSize(R.dimen.list_padding_horizontal)
            applyListContainerStyle(context.findViewById<ConstraintLayout>(R.id.messageContainer),
                    shouldRoundTopCorners(position, items),
                    shouldRoundBottomCorners(position, items),
                    margin,
                    rightMargin)

            context.findViewById<ShapeableImageView>(R.id.senderImageView).setProfileImage(
                ProfileImages.create(item.chatSender.avatarImage, item.chatSender.imageUrl))
            context.findViewById<TextView>(R.id.senderNameLabel).text = item.chatSender.name
            context.findViewById<TextView>(R.id.messageLabel).text = item.chatMessage.message
        } else if (item is ErrorRow) {
            // Clears the error container's top margin, and requestLayout makes the change take
            // effect.
            val errorContainer = context.findViewById<LinearLayout>(R.id.errorContainer)
            (errorContainer.marginLayoutParams)?.topMargin = 0
            errorContainer.requestLayout()

            context.findViewById<WidthAdjustingMultilineButton>(R.id.errorRetryButton).setOnClickListener(SendClickListener(this));

        }
    }

    /**
     * Receives the asynchronous diff results that MessageListMapper attaches, and passes errors to
     * IgnoreErrorHandler.
     */
    val differ = PromiseHolder(UpdateDataFunction(this), IgnoreErrorHandler)
}
