package elnono.messages

import android.view.View
import app.profile.settings.EditNicknameDialogFragment
import com.sellerex.id.SupercellId
import kotlinx.android.synthetic.main.fragment_chat_messages_chat_page.*

internal class SendMessageClickListener(
    val target: View.OnCreateContextMenuListener,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(p1: View) {
        when (this.kind) {
            0 -> {
                with(target as MessagesDialog) {
                    // Trimming means a message of only whitespace is never sent.
                    val message = editMessageView.text.toString().trim()
                    if (message.length > 0) {
                        SupercellId.sharedServices.chatService.sendMessage(message, feedId)
                        // The field is cleared only after a message was passed to sendMessage.
                        editMessageView.text.clear()
                    }

                }
            }
            else -> {
                // Any kind other than 0 needs an EditNicknameDialogFragment target.
                // A tap on the dialog's root view dismisses it, as in the other dialogs.
                with(target as EditNicknameDialogFragment) {
                    this.dismissWithAnimation()
                }
            }
        }
    }
}
