/*
 * Shows one chat feed as a list laid out from the bottom. onViewCreated takes the feed id from the
 * back-stack entry and dismisses when it is missing. Otherwise it wires the adapter, the
 * bottom-tracking flag and the send button, then loads the feed. One BooleanRef links
 * AtBottomScrollListener, which writes it, to ScrollToBottomObserver, which reads it to follow
 * inserted rows. Feed results pass through onSendResult, and a delayed job that scrolls to the
 * last row is cancelled with the view.
 */
package elnono.messages

import kotlinx.coroutines.Job
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import elsato.ActionClickListener as ButtonClickListener
import app.account.ChatHistory as ChatFeed
import app.event.ActionLambda
import app.ui.Right
import app.ui.toNormalizedError
import app.api.TransitionUtils
import app.ui.Either
import app.ui.Left
import app.ui.Overlappable
import app.ui.delayed
import app.ui.onFailUi
import app.ui.thenUi
import app.ui2.ScrollToolbarFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.elnono.ChatFragment
import com.sellerex.id.ui.profile.LinearLayoutManagerWrapper
import com.sellerex.id.view.WidthAdjustingMultilineButton
import kotlin.jvm.internal.Ref

internal class ChatMessagesFragment : ScrollToolbarFragment() {

    /**
     * No RecyclerView is handed to ScrollToolbarFragment; messagesList is configured in
     * onViewCreated instead.
     */
    override fun getRecyclerView(): RecyclerView? = null

    override fun getContentView(): View? = view?.findViewById<FrameLayout>(R.id.toolbar_wrapper)

    /**
     * On success the rows are rebuilt from the feed; a failure shows an error row instead
     * (ActionLambda kind 1 builds the rows and hands them to the list).
     */
    private val onSendResult = { result: Either<ChatFeed, Exception> ->
        ActionLambda(this, 1).invoke(result.ui({ feed -> Left(feed) }, { error -> Right(error.toNormalizedError()) }))
    }

    internal var messageRows: List<Overlappable>? = null
    /**
     * Set in onViewCreated before subscribeToFeed reads it; calling openChat before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var feedId: String
    private var feedSubscription: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chat_messages_chat_page, container, false)
    }

    override fun onDestroyView() {
        // Cancelling before super stops the pending scroll from calling requireView once the view
        // is gone, where it would throw.
        feedSubscription?.cancel(null)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_RESIZE shrinks the window when the keyboard opens, and STATE_VISIBLE asks for the
        // keyboard to show on entry.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val feedId = (TransitionUtils.getBackStackEntry(this) as ChatFragment.BackStackEntry?)?.feedId
        // With no entry or feed id there is no chat to load, so SupercellId.dismiss runs and no
        // view setup happens.
        if (feedId == null) {
            SupercellId.dismiss()
            return
        }
        this.feedId = feedId

        // Starts true so the first rows inserted scroll to the end before any scroll event has
        // updated it.
        val atBottom = Ref.BooleanRef()
        atBottom.element = true
        view.findViewById<RecyclerView>(R.id.messagesList).apply {
            setHasFixedSize(true)
            this@ChatMessagesFragment.requireContext()
            setLayoutManager(LinearLayoutManagerWrapper().also {
                // stackFromEnd lays rows out from the bottom, so a short feed rests at the list's
                // end.
                it.stackFromEnd = true
            })
            setAdapter(MessagesAdapter(this@ChatMessagesFragment).also { messageAdapter ->
                messageAdapter.registerAdapterDataObserver(ScrollToBottomObserver(messageAdapter, this@ChatMessagesFragment, atBottom))
            })
            addOnScrollListener(AtBottomScrollListener(atBottom))
        }

        view.findViewById<WidthAdjustingMultilineButton>(R.id.sendMessageButton).setOnClickListener(ButtonClickListener(1, this))
        subscribeToFeed()
    }

    /** Loads the chat feed again: the messages list's error row retries with this. */
    fun openChat() = subscribeToFeed()

    private fun subscribeToFeed() {
        // A fetched feed goes through onSendResult as a Left, a failed fetch as a Right, which
        // shows the error row with its retry.
        SupercellId.sharedServices.chatService.getFeed(feedId).thenUi { onSendResult(Left(it)) }
            .onFailUi { onSendResult(Right(it)) }
        // After 500 ms the list moves to the last item. Only this delayed
        // task is stored for cancelling.
        feedSubscription = delayed(500L).thenUi {
            val messagesList = requireView().findViewById<RecyclerView>(R.id.messagesList)
            // An empty adapter gives -1, which the check skips; with 5 rows the target is position
            // 4.
            val lastPosition = (messagesList.adapter as MessagesAdapter).itemCount - 1
            if (lastPosition >= 0) messagesList.smoothScrollToPosition(lastPosition)
        }
    }

}
