/*
 * Binds the chat list's rows from the inherited items list. Message rows get container styling, a
 * sender avatar, name and text, with corner rounding and edge margins set by the row's position.
 * Error rows get a zeroed top margin and a retry button. A sender with neither avatar nor image
 * URL gets a generated avatar picked from remote configuration by a hash of the name.
 */
package elnono.messages

import app.account.ProfileImages
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ingame.invite.ActionClickListener
import app.list.shouldRoundBottomCorners
import app.list.shouldRoundTopCorners
import app.ui.ErrorRow
import app.ui.FragmentDataAdapter
import app.ui.ItemViewHolder
import app.ui.Overlappable
import app.ui.RemoteConfigKey
import app.ui.applyListContainerStyle
import app.ui.marginLayoutParams
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.ProfileImage
import com.sellerex.id.view.WidthAdjustingMultilineButton
import kotlin.math.abs
import app.image.setProfileImage
internal class MessagesAdapter(fragment: ChatMessagesFragment) : FragmentDataAdapter<ChatMessagesFragment>(fragment, emptyList()) {

    override fun onBindItem(holder: ItemViewHolder, position: Int, item: Overlappable) {
        val itemView = holder.itemView
        if (item is ChatMessageRow) {
            // The first row has no top margin and the last no bottom margin; every other edge uses
            // list_padding_horizontal.
            val topMargin = if (position == 0) 0 else itemView.resources.getDimensionPixelSize(R.dimen.list_padding_horizontal)
            val bottomMargin = if (position == items.size - 1) 0 else itemView.resources.getDimensionPixelSize(R.dimen.list_padding_horizontal)
            applyListContainerStyle(itemView.findViewById<ConstraintLayout>(R.id.messageContainer), shouldRoundTopCorners(position, items), shouldRoundBottomCorners(position, items), topMargin, bottomMargin)

            itemView.findViewById<ShapeableImageView>(R.id.senderImageView).apply {
                val profileImage = if ((item.chatSender.avatarImage.isNullOrEmpty() && item.chatSender.imageUrl.isNullOrEmpty())) {
                    // Pick a default avatar and gradient from a hash of the sender's name
                    val senderName: CharSequence = item.chatSender.name
                    var hash = 0
                    for (i in 0 until senderName.length) {
                        // The same 31-multiplier recurrence as String.hashCode, wrapping on Int
                        // overflow; "ab" gives 97 * 31 + 98 = 3105.
                        hash = hash * 31 + senderName[i].code
                    }
                    val index = abs(hash)
                    // A missing remote list falls back to one name, so every such sender then gets
                    // it.
                    val names = SupercellId.getRemoteConfigurationListOfStrings(RemoteConfigKey.NAMES) ?: listOf("archer")
                    // With 4 names, a hash of 3105 picks names[3105 % 4], which is names[1].
                    val avatarName = names[index % names.size]
                    val gradients = SupercellId.getRemoteConfigurationListOfListOfStrings(RemoteConfigKey.GRADIENTS)
                            ?: listOf(listOf("#E9E9E9", "#E9E9E9"))
                    // The gradient uses the same index, so one name always maps to the same avatar
                    // and gradient pair.
                    val gradient = gradients[index % gradients.size]
                    // The avatar string joins a leading 0, the avatar name and both gradient
                    // entries with commas.
                    ProfileImage.Avatar("0,$avatarName,${gradient[0]},${gradient[1]}")
                } else {
                    // Otherwise ProfileImages builds the image from the sender's own avatar and
                    // URL fields.
                    ProfileImages.create(item.chatSender.avatarImage, item.chatSender.imageUrl)
                }

                this.setProfileImage(profileImage)
            }
            itemView.findViewById<TextView>(R.id.senderNameLabel).let { label ->
                label.text = item.chatSender.name
            }
            itemView.findViewById<TextView>(R.id.messageLabel).let { label ->
                label.text = item.chatMessage.message
            }
        } else if (item is ErrorRow) {

            itemView.findViewById<LinearLayout>(R.id.errorContainer).let { errorRow ->
                errorRow.marginLayoutParams?.apply {
                    topMargin = 0
                }
                errorRow.requestLayout()
            }

            itemView.findViewById<WidthAdjustingMultilineButton>(R.id.errorRetryButton).let { button ->
                button.setOnClickListener(ActionClickListener(this, 1))
            }
        }
    }

}
