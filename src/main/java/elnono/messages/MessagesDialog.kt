/*
 * Shows a chat feed in an untitled panel dialog placed at a fixed window position and size.
 * onCreate builds a localized context, inflates the chat page, wires the adapter, scroll tracking
 * and send button, then calls subscribeMessages. That method fetches the feed and routes success
 * and failure through the callbacks into MessageListMapper. It also schedules FeedRefreshCallback,
 * which calls it again, so fetching repeats until dismiss cancels the pending refresh. A shared
 * atBottom flag is written by the scroll listener and read by the insert observer.
 */
package elnono.messages

import kotlinx.coroutines.Deferred
import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.ViewUtils
import app.inflater.InflaterFactory
import app.ui2.BaseDialog
import app.ui.Overlappable
import app.ui.delayed
import app.ui.onFailUi
import app.ui.onSuccessUi
import app.ui.setupBackgroundInnerShadow
import app.ui.thenUi
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.profile.LinearLayoutManagerWrapper
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.fragment_chat_messages_chat_page.*

internal class MessagesDialog(
    activity: Activity,
    val feedId: String,
    val windowX: Int,
    val windowY: Int,
    val windowWidth: Int,
    val windowHeight: Int
) :
    BaseDialog(activity, android.R.style.Theme_Panel) {

    // Held weakly; if the activity is gone by onCreate, nothing is inflated and the dialog stays
    // empty.
    val activityRef: WeakReference<Activity> = WeakReference(activity)

    // Last rows built by MessageListMapper; null while loading.
    var messages: List<Overlappable>? = null

    val messagesCallback = MessageListMapper(this, 0)

    // Pending delayed refresh. Each subscribeMessages call replaces it, so dismiss cancels only
    // the latest one.
    var subscription: Deferred<*>? = null

    // Each call starts one fetch and one delayed refresh, and that refresh calls this method
    // again, forming a polling loop.
    public fun subscribeMessages() {
        val feeds =
            SupercellId.sharedServices.chatService.getFeed(feedId = feedId)
        feeds.onSuccessUi(FeedDialogCallback(this, 0))
        feeds.onFailUi(FeedResultCallback(this, 0))
        subscription = delayed(500).thenUi(FeedRefreshCallback(this))
    }

    override fun dismiss() {
        // Cancelling before dismissing stops the pending refresh from starting another fetch.
        subscription?.cancel(null)
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = activityRef.get()
        if (activity != null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            val win = this.window
            win?.let {
                if (Build.VERSION.SDK_INT >= 21) {
                    win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                }
                win.setGravity(Gravity.TOP or Gravity.LEFT)
            }

            // Obtain properly configured locale.
            val locale =
                SupercellId.sharedServices.configuration.locale
            val config = Configuration(activity.resources.configuration)

            // Both branches apply the configured locale: on API 17 and later through a new
            // configuration context, and on older releases by updating a themed wrapper's
            // resources in place.
            val context = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale)
                activity.createConfigurationContext(config)
            } else {
                config.locale = locale
                val context = ContextThemeWrapper(activity, R.style.SupercellIdTheme)
                @Suppress("DEPRECATION")
                context.resources.updateConfiguration(config, activity.resources.displayMetrics)
                context
            }

            val inflater = LayoutInflater.from(InflaterFactory.create(context))
            val view = inflater.inflate(R.layout.fragment_chat_messages_chat_page, null, false)
            // The value 1 selects right-to-left layout and 0 selects left-to-right, following the
            // configured direction.
            ViewUtils.setLayoutDirection(view, if (SupercellId.sharedServices.configuration.isRTL) 1 else 0)
            setContentView(view)

            (editMessageView.parent as? View)?.setupBackgroundInnerShadow()

            // Places the window at the constructor's x, y, width and height, measured from the
            // top-left corner because of the gravity.
            window?.attributes = window?.attributes?.apply {
                gravity = Gravity.TOP or Gravity.LEFT

                x = windowX
                y = windowY

                width = windowWidth
                height = windowHeight
            }

            // Starts true so the first inserted rows scroll into view at the bottom; later scroll
            // states overwrite it.
            val atBottom = Ref.BooleanRef()
            atBottom.element = true

            messagesList.setHasFixedSize(true)
            val layoutManager: LinearLayoutManager = LinearLayoutManagerWrapper()
            // stackFromEnd keeps a short list aligned to the bottom edge.
            layoutManager.stackFromEnd = true
            messagesList.layoutManager = layoutManager

            val adapter = MessageAdapter(this)
            adapter.registerAdapterDataObserver(ScrollToBottomObserver2(adapter, this, atBottom))
            messagesList.adapter = adapter
            messagesList.addOnScrollListener(BottomScrollListener(atBottom))

            sendMessageButton.setOnClickListener(SendMessageClickListener(this, 0))

            subscribeMessages()
        }
    }

    override fun show() {
        // The window is made unfocusable before showing so it does not take focus, and
        // FLAG_NOT_TOUCH_MODAL lets touches outside it reach the windows behind.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        window?.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            it.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            if (Build.VERSION.SDK_INT >= 21) {
                it.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            it.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        }

        super.show()

        this.window?.let {
            // Focus is allowed again once the dialog is shown, so its views can take input.
            it.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }
}
