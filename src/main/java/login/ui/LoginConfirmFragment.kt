/*
 * Confirms a login in a paged login flow and shows one of two layouts, chosen by the login page's
 * bound flag: a load-game screen, or a connect-game screen with the game icon, nickname, levels,
 * email and privacy text. Views are looked up through a per-id cache, which onContentReset clears
 * when the view is destroyed. bindViews runs when the view is created and on every page selection,
 * so the screen follows the current state. The fragment is a dialog listener while its view
 * exists, so it can re-enable both buttons when a dialog closes. submitConfirmation sends the
 * email and pin to the login API.
 */
package login.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import app.image.unregisterTextView
import app.changeemail.ResultHandler
import elsato.ui.DialogButtonClickListener
import elsato.ui.PageButtonClickListener
import app.ui.ResultUtils
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.util.HashMap
import app.image.setTextKey
import app.image.setSrcKey
import app.image.setTextKeyWithOptions
class LoginConfirmFragment : DorbeVelLoginPageBase(), DialogListener {

    companion object {
        const val DEFAULT_STATE: Int = 0

        /**
         * Sends the entered pin with the email; success goes to BIND_HANDLER, failure to
         * ShowErrorAction.
         */
        fun submitConfirmation(fragment: LoginConfirmFragment) {
            // With no login page the request is still sent, with an empty pin and a bound value of
            // false.
            val email = fragment.email
            val loginPage = fragment.loginFragment
            val pin = loginPage?.pin ?: ""
            ResultUtils.handleResult(
                    SupercellId.sharedServices.authApi.confirmLogin(
                            email,
                            pin,
                            fragment.loginFragment?.isBound ?: false
                    ),
                    fragment,
                    ResultHandler.BIND_HANDLER,
                    ShowErrorAction
            )
        }
    }

    override fun initSupercellId() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun onPageSelected() {
        bindViews()
    }

    /**
     * Created lazily and keyed by view id; cleared in onContentReset so lookups after the view is
     * recreated find views in the new hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns null while the fragment has no view. A miss is stored as null, and because get gives
     * null for it, the next call looks the view up again.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var result: View? = viewCache?.get(id)
        if (result == null) {
            val rootView = view ?: return null
            result = rootView.findViewById(id)
            viewCache?.put(id, result)
        }
        return result
    }

    /**
     * Runs again on every page selection, so text and visibility reflect the current bound flag
     * and connectedSystem rather than the state at creation.
     */
    private fun bindViews() {
        findCachedView(R.id.subtitleTextView)?.let { it.visibility = if (loginFragment?.bound ?: false) View.VISIBLE else View.GONE }
        findCachedView(R.id.gameAccountContainer)?.let { it.visibility = if (loginFragment?.bound ?: false) View.GONE else View.VISIBLE }
        // Info and privacy start hidden; ShowTextVisibilityAction reveals them only when their
        // resolved text is non-empty, and only the connect branch sets them.
        findCachedView(R.id.infoTextView)?.let { it.visibility = View.GONE }
        findCachedView(R.id.privacyTextView)?.let { it.visibility = View.GONE }
        if (loginFragment?.bound ?: false) {
            (findCachedView(R.id.illustrationImageView) as ImageView?)?.setSrcKey("login_confirm_load_game_illustration.png", true)
            (findCachedView(R.id.titleTextView) as TextView?)?.setTextKey("young_player_log_in_load_game_heading", null)
            (findCachedView(R.id.subtitleTextView) as TextView?)?.setTextKey("young_player_log_in_load_game_description", null)
            (findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton?)?.setTextKey("young_player_log_in_load_game_btn_cancel", null)
            (findCachedView(R.id.okButton) as WidthAdjustingMultilineButton?)?.setTextKey("young_player_log_in_load_game_btn_confirm", null)
        } else {
            // Falls back to the configured game when there is no connected system. The key builds
            // both the icon file and the level text key, e.g. game "abc" gives "AppIcon_abc.png"
            // and "player_level_info_abc".
            val gameKey = connectedSystem?.game ?: SupercellId.sharedServices.configuration.game
            (findCachedView(R.id.illustrationImageView) as ImageView?)?.setSrcKey("login_confirm_connect_game_illustration.png", true)
            (findCachedView(R.id.titleTextView) as TextView?)?.setTextKey("young_player_log_in_connect_game_heading", null)
            (findCachedView(R.id.systemImageView) as ImageView?)?.setSrcKey("AppIcon_$gameKey.png", true)
            (findCachedView(R.id.systemNameLabel) as TextView?)?.setTextKey(SupercellId.sharedServices.configuration.gameLocalizedNameKey, null)

            // A blank nickname hides its label and also suppresses the level line below.
            val nickname = connectedSystem?.nickname ?: SupercellId.sharedServices.configuration.gameAccountNickname
            (findCachedView(R.id.systemNicknameLabel) as TextView?)?.let {
                it.text = nickname
                it.visibility = if (nickname.isBlank()) View.GONE else View.VISIBLE
            }
            // player level details are only shown next to a nickname
            val levels = connectedSystem?.levels
            // The label's earlier binding and text are removed before hiding, so no level text
            // from a previous binding remains.
            if (nickname.isBlank() || levels == null) {
                (findCachedView(R.id.systemLevelLabel) as TextView?)?.let { it.unregisterTextView() }
                (findCachedView(R.id.systemLevelLabel) as TextView?)?.setText(null)
                findCachedView(R.id.systemLevelLabel)?.visibility = View.GONE
            } else {
                // Numbers the levels from 1 as option names, e.g. levels ["12", "3"] give {"1":
                // "12", "2": "3"} for the text template.
                val params = levels.mapIndexed { index, param -> Pair((index + 1).toString(), param) }.toMap()
                (findCachedView(R.id.systemLevelLabel) as TextView?)?.setTextKeyWithOptions("player_level_info_$gameKey", params)
                findCachedView(R.id.systemLevelLabel)?.visibility = View.VISIBLE
            }

            (findCachedView(R.id.contactDetailLabel) as TextView?)?.text = email

            (findCachedView(R.id.infoTextView) as TextView?)?.setTextKey("young_player_log_in_connect_game_label_v2", ShowTextVisibilityAction)
            (findCachedView(R.id.privacyTextView) as TextView?)?.apply {
                // Needed so links in the privacy text respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
                linksClickable = true
                setTextKey("young_player_log_in_connect_privacy_text", ShowTextVisibilityAction)
            }
            (findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton?)?.setTextKey("young_player_log_in_connect_game_btn_cancel", null)
            (findCachedView(R.id.okButton) as WidthAdjustingMultilineButton?)?.setTextKey("young_player_log_in_connect_game_btn_confirm_v2", null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_young_player_login_confirm_page, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops dialog callbacks that would touch views which no longer exist, then drops cached
        // views from the destroyed hierarchy.
        mainActivity?.removeDialogListener(this)
        onContentReset()
    }

    override fun onContentReset() {
        viewCache?.clear()
    }

    /**
     * Both buttons must be present, since the casts are non-null and throw otherwise.
     */
    override fun onDialogDismissed(dialog: BaseDialogFragment) {
        (findCachedView(R.id.okButton) as WidthAdjustingMultilineButton).isEnabled = true
        (findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton).isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers before the buttons get their listeners, so a dialog opened by the cancel
        // button reports its dismissal here.
        mainActivity?.addDialogListener(this)
        bindViews()
        (findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton).setOnClickListener(DialogButtonClickListener(this, 2))
        (findCachedView(R.id.okButton) as WidthAdjustingMultilineButton).setOnClickListener(PageButtonClickListener(2, this))
    }
}
