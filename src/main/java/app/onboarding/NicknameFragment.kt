/*
 * Onboarding page where the user enters a nickname. Typing and focus changes go to their
 * listeners. `readNickname` trims and validates the text into `nickname` and `nicknameValidation`,
 * then `updateContinueButton` draws the button from those fields and `submitting`. The fragment
 * registers itself as a dialog listener while its view exists, so a dismissed dialog clears
 * `submitting` and re-enables the button. Showing the page subscribes to the flow's access token.
 */
package app.onboarding

import android.os.Bundle
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import api.ApiException
import app.links.LinkTextCallback
import app.ui.AsyncUtils
import app.ui.ProfileRules
import app.ui.setTextColorAlpha
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.lang.ref.WeakReference

class NicknameFragment : BaseOnboardingFragment(), DialogListener {

    /**
     * Trimmed text of the field; stays empty until `readNickname` runs.
     */
    var nickname: String = ""
    /**
     * Null when the current nickname passes `validateName`; otherwise holds the rule it broke.
     */
    var nicknameValidation: ApiException? = null
    var nicknameHint: String? = null
    /**
     * While true the continue button is disabled; dialog dismissal resets it.
     */
    var submitting: Boolean = false

    override fun onPageShown() {
        SupercellId.sharedServices.sessionCache
        // Without an onboarding flow or token flow, showing the page subscribes to nothing.
        val accessToken = getOnboardingFlow()?.accessTokenFlow
        if (accessToken != null) {
            AsyncUtils.subscribeUi(accessToken, this, NicknameUpdater, InGameNameLoader.nicknameErrorHandler)
        }
    }

    /** The hint about the nickname (the game's nickname the server refused); null clears it. */
    fun setNicknameStatus(status: String?) {
        nicknameHint = status
    }

    fun updateContinueButton() {
        view?.let {
            // The alpha flag is true whenever validation failed, while enabled state depends only
            // on `submitting`, so an invalid name still leaves the button clickable.
            it.findViewById<WidthAdjustingMultilineButton>(R.id.nickname_continue_button)?.setTextColorAlpha(nicknameValidation != null)
            view?.findViewById<WidthAdjustingMultilineButton>(R.id.nickname_continue_button)?.isEnabled = !submitting
        }
    }

    fun readNickname() {
        // Surrounding spaces are trimmed before validation: "  Ann " is checked and stored as
        // "Ann".
        nickname = requireView().findViewById<EditText>(R.id.nickname_edit_text).text.toString().trim()
        nicknameValidation = ProfileRules.validateName(nickname)
        updateContinueButton()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_nickname_page, container, false)
    }

    override fun onDestroyView() {
        // Removal here matches the add in `onViewCreated`, so no dismissal reaches a fragment
        // without a view.
        mainActivity?.removeDialogListener(this)
        super.onDestroyView()
    }

    override fun onDialogDismissed(dialog: BaseDialogFragment) {
        submitting = false
        updateContinueButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.addDialogListener(this)
        val nameMaxLen = ProfileRules.maxNameLength
        if (nameMaxLen != null) {
            val nicknameEditText = requireView().findViewById<EditText>(R.id.nickname_edit_text)
            // The length filter is appended to the existing filters instead of replacing them;
            // with no maximum length no filter is added.
            nicknameEditText.filters = nicknameEditText.filters + InputFilter.LengthFilter(nameMaxLen)
        }
        // Validating once before any typing makes the button reflect the starting text.
        readNickname()
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.nickname_continue_button)?.setOnClickListener(com.google.android.material.textfield.j0_2(this, 1))
        requireView().findViewById<EditText>(R.id.nickname_edit_text).addTextChangedListener(NicknameTextWatcher(this))
        requireView().findViewById<EditText>(R.id.nickname_edit_text).setOnFocusChangeListener(NicknameFocusListener(this))
        // Link movement is needed so links in the fair play text respond to taps.
        requireView().findViewById<TextView>(R.id.fair_play_text_view)?.movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.fair_play_text_view)?.linksClickable = true
        // The string callback holds the fragment weakly, so observing the string does not keep it
        // alive.
        val reference = WeakReference(this)
        SupercellId.sharedServices.localeManager.observeString("onboarding_sfp_guidelines_link", LinkTextCallback(reference, 1))
    }
}
