/*
 * Handles clicks for two screens, chosen by the action code: code 0 closes the enable-protection
 * confirmation page, and any other code sends the text typed on a chat message screen. The target
 * fragment is cast to the type that code expects, so a mismatched pair throws a
 * ClassCastException.
 */
package elsato

import android.view.View
import app.ui2.findCachedView
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import elnono.messages.ChatMessagesFragment
import elnono.messages.chatService
import app.api.TransitionUtils
import com.sellerex.id.ui.elnono.ChatFragment
import app.ui2.mainActivity
import app.ui.thenUi

class ActionClickListener(val action: Int, val target: Fragment) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Both buttons are disabled before the pending modification is cleared and the
                // back press runs, so they take no further taps meanwhile.
                val fragment: EnableProtectionConfirmFragment = target as EnableProtectionConfirmFragment
                (fragment.findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled =
                    false
                (fragment.findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled =
                    false

                SupercellId.clearPendingElsaToModification()

                fragment.mainActivity?.handleBackPress()
            }

            else -> {
                val fragment: ChatMessagesFragment = target as ChatMessagesFragment
                val messageListText = fragment.findCachedView(R.id.editMessageView) as EditText
                // Blank or whitespace-only input sends nothing, and the text is trimmed, so "  hi
                // " goes out as "hi".
                messageListText.text.toString().trim().takeIf { it.isNotEmpty() }?.let { text ->
                    // The feed is the one of the chat entry the fragment was opened for.
                    val feedId = (TransitionUtils.getBackStackEntry(fragment) as ChatFragment.BackStackEntry?)?.feedId ?: return
                    // The field is cleared right after the send call, without waiting for its
                    // result, and openChat runs on the UI thread only once sending completes. With
                    // no feed id the method returns before this point and the typed text stays.
                    SupercellId.sharedServices.chatService.sendMessage(text, feedId).thenUi { fragment.openChat() }

                    (fragment.findCachedView(R.id.editMessageView) as EditText).text.clear()
                }
            }
        }
    }
}
