/*
 * Shows the login confirmation page in one of two forms: loading the game when the login is bound,
 * or connecting a game account when it is not. updateViews picks the form from the login
 * fragment's bound flag and fills images, labels and button texts by localization key. It runs
 * when the view is created and again each time the page is selected. confirmLogin sends the email,
 * PIN and bound flag to the auth API and passes the result to AsyncUtils.subscribeUi. The fragment
 * is a dialog listener for as long as its view exists.
 */
package login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import elsato.DialogClickListener
import app.image.unregisterTextView
import app.ui.AsyncUtils
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import kotlinx.android.synthetic.main.fragment_login_confirm_page.*
import app.image.setTextKey
import app.image.setSrcKey
import app.image.setTextKeyWithOptions
class LoginConfirmFragment : LoginBaseFragment(), DialogListener {
    companion object {
        fun confirmLogin(f: LoginConfirmFragment) {
            val email = f.email

            // With no login fragment, the PIN falls back to an empty string and the bound flag to
            // false.
            val promise = SupercellId.sharedServices.authApi.confirmLogin(email, f.loginFragment?.pin ?: "", f.loginFragment?.isBound ?: false)
            AsyncUtils.subscribeUi(promise, f, LOGIN_ACTION_INSTANCE, LOGIN_ERROR_INSTANCE_2)
        }
    }

    /**
     * On this page, the remember check only refreshes the shared state.
     */
    override fun scheduleRememberCheck() {
        SupercellId.refreshState()
    }

    private fun updateViews() {
        // A missing login fragment counts as unbound, so the connect-game form is shown.
        val bound = loginFragment?.isBound ?: false
        subtitleTextView?.visibility = if (bound) View.VISIBLE else View.GONE
        gameAccountContainer?.visibility = if (bound) View.GONE else View.VISIBLE
        infoTextView?.visibility = if (bound) View.GONE else View.VISIBLE

        if (bound) {
            illustrationImageView?.setSrcKey("login_confirm_load_game_illustration.png", true)
            titleTextView?.setTextKey("log_in_load_game_heading", null)
            subtitleTextView?.setTextKey("log_in_load_game_description", null)
            cancelButton?.setTextKey("log_in_load_game_btn_cancel", null)
            okButton?.setTextKey("log_in_load_game_btn_confirm", null)
        } else {
            // Account details come from the connected system when there is one, and otherwise from
            // the game and nickname in the shared configuration.
            val connectedAccount = connectedSystem
            val game = connectedAccount?.game ?: SupercellId.sharedServices.configuration.game
            illustrationImageView?.setSrcKey("login_confirm_connect_game_illustration.png", true)
            titleTextView?.setTextKey("log_in_connect_game_heading", null)
            systemImageView?.setSrcKey("AppIcon_$game.png", true)
            systemNameLabel?.setTextKey(SupercellId.sharedServices.configuration.gameLocalizedNameKey, null)
            val nickname = connectedAccount?.nickname ?: SupercellId.sharedServices.configuration.gameAccountNickname
            systemNicknameLabel?.text = nickname
            systemNicknameLabel?.visibility = if (nickname.isBlank()) View.GONE else View.VISIBLE

            val levels = connectedAccount?.levels
            val hasNickname = !nickname.isBlank()
            val hasLevel: Boolean

            // A level line needs both a non-blank nickname and a level list, so levels [a, b]
            // become the map {"1" to a, "2" to b}.
            if (hasNickname && levels != null) {
                hasLevel = true
                // Level values are passed to the localized text as numbered parameters starting at "1"
                val map = levels.mapIndexed { i, level -> Pair((i + 1).toString(), level) }.toMap()
                systemLevelLabel?.setTextKeyWithOptions("player_level_info_$game", map)
            } else {
                hasLevel = false
                // The label is unregistered and cleared so that level text from an earlier pass
                // does not stay on screen.
                systemLevelLabel?.let { it.unregisterTextView() }
                systemLevelLabel?.text = null
            }

            systemLevelLabel?.visibility = if (hasLevel) View.VISIBLE else View.GONE

            contactDetailLabel?.text = email
            infoTextView?.setTextKey("log_in_connect_game_label", null)
            cancelButton?.setTextKey("log_in_connect_game_btn_cancel", null)
            okButton?.setTextKey("log_in_connect_game_btn_confirm", null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_confirm_page, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with addDialogListener in onViewCreated, because onDialogDismissed uses this
        // view's buttons.
        this.mainActivity?.removeDialogListener(this)
    }

    override fun onDialogDismissed(dialog: BaseDialogFragment) {
        // Both buttons are re-enabled when any dialog is dismissed, whichever dialog it was.
        okButton.isEnabled = true
        cancelButton.isEnabled = true
    }

    /**
     * The form is rebuilt each time the page becomes current, because the bound flag is read fresh
     * on every pass.
     */
    override fun onPageSelected() {
        updateViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.mainActivity?.addDialogListener(this)
        updateViews()

        cancelButton.setOnClickListener(CancelLoginClickListener(this))
        okButton.setOnClickListener(DialogClickListener(this, 1))
    }
}
