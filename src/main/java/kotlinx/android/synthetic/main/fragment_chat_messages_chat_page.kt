/*
 * Typed getters for the chat page's message field, message list, progress bar and send button,
 * each found with a fresh findViewById on the Dialog it is called on. The dialog must already show
 * this layout, or the !! throws.
 */
package kotlinx.android.synthetic.main.fragment_chat_messages_chat_page

import android.app.Dialog
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.sellerex.id.R
import com.sellerex.id.view.ProgressBar
import com.sellerex.id.view.WidthAdjustingMultilineButton

// The views of layout/fragment_chat_messages_chat_page.xml that callers reach through the former Kotlin Android Extensions
// import kotlinx.android.synthetic.main.fragment_chat_messages_chat_page.*, looked up by id on the Dialog that shows the layout.

internal val Dialog.editMessageView: EditText get() = findViewById<EditText>(R.id.editMessageView)!!
/**
 * Every read searches the dialog's window again, so keep the result in a local when it is used
 * many times in a row.
 */
internal val Dialog.messagesList: RecyclerView get() = findViewById<RecyclerView>(R.id.messagesList)!!
internal val Dialog.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
internal val Dialog.sendMessageButton: WidthAdjustingMultilineButton get() = findViewById<WidthAdjustingMultilineButton>(R.id.sendMessageButton)!!
