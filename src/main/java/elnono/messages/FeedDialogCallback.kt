/*
 * Success callback that branches on kind: 0 passes a loaded chat history to a messages dialog's
 * mapper as a Left, and other kinds log an analytics click and go back on the main activity.
 */
package elnono.messages

import androidx.appcompat.widget.ScreenAnalytics
import app.account.ChatHistory
import app.ui.Left
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity

internal class FeedDialogCallback(val target: Any, val kind: Int) : (Any) -> Unit { override fun invoke(p1: Any) { when (this.kind) { 0 -> { with (target as MessagesDialog) { messagesCallback.invoke(Left((p1 as ChatHistory))) } }; else -> { with (target as MainActivity) { ScreenAnalytics.logEvent(SupercellId, "Scan Code - Camera Denied Dialog", "click", null, 24); handleBackPress() } } } } }
