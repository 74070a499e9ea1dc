/*
 * Confirmation page inside the token-login flow. refreshContent uses the parent's loadingGame flag
 * to pick one of two layouts. One is a load-game prompt. The other is a connect-game card with
 * game icon, nickname, levels and account id, using configuration values where connectedSystem
 * lacks them. The page subscribes to the parent's stateObservable in onViewCreated so a validate
 * reply redraws it, and unsubscribes in onDestroyView. Button taps lock both buttons until a
 * dialog is dismissed. Every view lookup goes through findCachedView, whose cache is emptied when
 * the view is destroyed.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.image.unregisterTextView
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.util.Observable
import java.util.Observer
import app.image.setTextKey
import app.image.setSrcKey
import app.image.setTextKeyWithOptions
class LoginConfirmFragment : BaseLoginFragment(), DialogListener, Observer {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Reports the screen to the session cache under the class's simple name.
     */
    override fun initSupercellId() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    /**
     * Maps view ids to children of the current view; null until the first lookup and emptied by
     * onContentReset, so entries never point into a destroyed view.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // Looks up a child of the root view once and caches the result, including misses
    fun <T : View> findCachedView(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // The cast is unchecked, so asking for the wrong view type fails where the caller uses the
        // result, not here.
        var childView = viewCache?.get(id) as T?
        if (childView == null) {
            // Before the view exists or after it is gone, this returns null without touching the
            // cache.
            val view = this.view ?: return null
            childView = view.findViewById(id)
            // Only a found view is reused later: a stored null reads back as null and triggers
            // another findViewById.
            viewCache?.put(id, childView)
        }
        return childView
    }

    fun refreshContent() {
        // Comparing with true treats a missing parent as false, so without a TokenLoginFragment
        // parent the connect-game layout is drawn.
        findCachedView<TextView>(R.id.subtitleTextView)?.visibility =
            if (gameConnectedFragment?.loadingGame == true) View.VISIBLE else View.GONE
        findCachedView<LinearLayout>(R.id.gameAccountContainer)?.visibility =
            if (gameConnectedFragment?.loadingGame == true) View.GONE else View.VISIBLE
        findCachedView<TextView>(R.id.infoTextView)?.visibility =
            if (gameConnectedFragment?.loadingGame == true) View.GONE else View.VISIBLE

        // The subtitle gets text only in this branch; the other layout hides it above.
        if (gameConnectedFragment?.loadingGame == true) {
            findCachedView<ImageView>(R.id.illustrationImageView)?.setSrcKey("login_confirm_load_game_illustration.png", true)
            findCachedView<TextView>(R.id.titleTextView)?.setTextKey("log_in_load_game_heading")
            findCachedView<TextView>(R.id.subtitleTextView)?.setTextKey("log_in_load_game_description")

            findCachedView<WidthAdjustingMultilineButton>(R.id.cancelButton)?.setTextKey("log_in_load_game_btn_cancel")
            findCachedView<WidthAdjustingMultilineButton>(R.id.okButton)?.setTextKey("log_in_load_game_btn_confirm")
        } else {
            // The game key also builds the icon name AppIcon_<game>.png and the level text key
            // player_level_info_<game>.
            val game = connectedSystem?.game ?: SupercellId.sharedServices.configuration.game

            findCachedView<ImageView>(R.id.illustrationImageView)?.setSrcKey("login_confirm_connect_game_illustration.png", true)
            findCachedView<TextView>(R.id.titleTextView)?.setTextKey("log_in_connect_game_heading")
            findCachedView<ImageView>(R.id.systemImageView)?.setSrcKey("AppIcon_$game.png", true)
            findCachedView<TextView>(R.id.systemNameLabel)?.setTextKey(SupercellId.sharedServices.configuration.gameLocalizedNameKey)

            val nickname = connectedSystem?.nickname ?: SupercellId.sharedServices.configuration.gameAccountNickname
            findCachedView<TextView>(R.id.systemNicknameLabel)?.text = nickname
            // A blank nickname hides this label and, through the check below, the level label too.
            findCachedView<TextView>(R.id.systemNicknameLabel)?.visibility = if (nickname.isBlank()) View.GONE else View.VISIBLE

            val levels = connectedSystem?.levels
            if (nickname.isBlank() || levels == null) {
                // The label is dropped from its text key before its text is cleared and hidden.
                findCachedView<TextView>(R.id.systemLevelLabel)?.let { it.unregisterTextView() }
                findCachedView<TextView>(R.id.systemLevelLabel)?.text = null
                findCachedView<TextView>(R.id.systemLevelLabel)?.visibility = View.GONE
            } else {
                // Levels become 1-based string keys for the text options: levels [x, y] give {"1"
                // to x, "2" to y}.
                val levelAssets = levels.withIndex().map { Pair((it.index + 1).toString(), it.value) }.toMap()
                findCachedView<TextView>(R.id.systemLevelLabel)?.setTextKeyWithOptions("player_level_info_$game", levelAssets)
                findCachedView<TextView>(R.id.systemLevelLabel)?.visibility = View.VISIBLE
            }
            // Shows the flow's account id, or empty text when there is none.
            findCachedView<TextView>(R.id.contactDetailLabel)?.text = gameConnectedFragment?.accountId
            findCachedView<TextView>(R.id.infoTextView)?.setTextKey("log_in_connect_game_label")

            findCachedView<WidthAdjustingMultilineButton>(R.id.cancelButton)?.setTextKey("log_in_connect_game_btn_cancel")
            findCachedView<WidthAdjustingMultilineButton>(R.id.okButton)?.setTextKey("log_in_connect_game_btn_confirm")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login_confirm_page, container, false)
    }

    override fun onDestroyView() {
        // Unsubscribing first stops later state changes from refreshing this page once its view is
        // gone.
        gameConnectedFragment?.stateObservable?.deleteObserver(this)

        super.onDestroyView()

        // Pairs with addDialogListener in onViewCreated.
        mainActivity?.removeDialogListener(this)

        onContentReset()
    }

    override fun onDialogDismissed(dialog: BaseDialogFragment) {
        // Undoes the lock set by CancelClickListener and ConfirmClickListener; the !! requires the
        // view to exist whenever a dialog is dismissed.
        findCachedView<WidthAdjustingMultilineButton>(R.id.okButton)!!.isEnabled = true
        findCachedView<WidthAdjustingMultilineButton>(R.id.cancelButton)!!.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainActivity?.addDialogListener(this)

        // Drawn before subscribing, so state that arrived before this view existed still shows.
        refreshContent()

        findCachedView<WidthAdjustingMultilineButton>(R.id.cancelButton)!!.setOnClickListener(
            CancelClickListener(
                this
            )
        )

        findCachedView<WidthAdjustingMultilineButton>(R.id.okButton)!!.setOnClickListener(
            ConfirmClickListener(
                this
            )
        )

        // Subscribed once per created view, matching the removal in onDestroyView.
        gameConnectedFragment?.stateObservable?.addObserver(this)
    }

    override fun update(observable: Observable?, data: Any?) {
        // Both arguments are ignored; any notification redraws from the parent's current fields.
        refreshContent()
    }

    override fun onContentReset() {
        // Emptying the cache makes later lookups search the new view after recreation.
        viewCache?.clear()
    }
}
