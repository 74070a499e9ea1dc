/*
 * Runs the young player email entry screen: two email fields, live validation and the submit step.
 * Watchers and focus listeners on both fields call updateValidation, which trims the text, stores
 * email, emailValid and emailsMatch, animates the check marks and sets the OK button's text alpha.
 * validateAndSubmit reads only those stored fields, so it sees the state from the last
 * updateValidation run. Views come from a lazy id cache that onContentReset clears. The fragment
 * registers as a dialog listener in onViewCreated and removes itself in onDestroyView.
 */
package app.dorbevel.register

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.anim.Interpolators
import app.changeemail.ChangeEmailClickListener
import app.image.TextBinder
import app.notifications.NotificationActionLambda
import app.profile.settings.ButtonClickListener
import app.ui.AsyncUtils
import app.ui.EmailValidator
import app.ui.setTextColorAlpha
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.SettingsOrEditClickListener
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setTextKey
import app.image.setPlainTextKey
class RegisterEmailFragment : DorbeVelRegisterBaseFragment(), DialogListener {

    companion object {
        const val COMPANION = 0

        /** Shows the first failing check as an error, otherwise submits the young player registration. */
        @JvmStatic
        fun validateAndSubmit(fragment: RegisterEmailFragment) {
            // Checks run in a fixed order and only the first failure is shown. An empty email
            // reports missing data even though an empty confirm field then matches it.
            if (fragment.email.isEmpty()) {
                val mainActivity = fragment.mainActivity
                if (mainActivity != null) {
                    mainActivity.showErrorMessage("missing_required_data", null)
                }
            } else if (!fragment.emailsMatch) {
                val mainActivity = fragment.mainActivity
                if (mainActivity != null) {
                    mainActivity.showErrorMessage("email_addresses_do_not_match", null)
                }
            } else if (!fragment.emailValid) {
                val mainActivity = fragment.mainActivity
                if (mainActivity != null) {
                    mainActivity.showErrorMessage("invalid_email_address", null)
                }
            } else {
                // Builds the createAccount form fields, with marketing sent as "false" and
                // young_player as "true". Success goes to NotificationActionLambda with the email
                // and failure goes to ReportErrorLambda, both through AsyncUtils.subscribeUi with
                // this fragment.
                val email = fragment.email
                val accountApi = SupercellId.sharedServices.authApi
                // Falls back to "en" when the locale's language is null.
                val lang = SupercellId.sharedServices.configuration.locale.language ?: "en"
                val pairs = arrayOf(
                    Pair("lang", lang),
                    Pair("accept_marketing", "false"),
                    Pair("g-recaptcha-response", "null"),
                    Pair("email", email),
                    Pair("young_player", "true")
                )
                AsyncUtils.subscribeUi(accountApi.createAccount(mapOf(*pairs)), fragment, NotificationActionLambda(email, 1), ReportErrorLambda.INSTANCE)
            }
        }
    }

    /**
     * Trimmed email text, written by updateValidation and read by validateAndSubmit. It starts
     * empty, so a submit before any validation reports missing data.
     */
    var email: String = ""
    var emailsMatch = false
    var emailValid = false
    /**
     * Lazily created map from view id to view. It holds views of the current hierarchy only, and
     * onContentReset clears it.
     */
    var viewCache: HashMap<Int, View?>? = null

    override fun initSupercellId() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    /**
     * Returns null without caching when the fragment has no view. A null lookup result is stored,
     * but a null entry counts as a miss, so it is looked up again next time.
     */
    fun getScrollViewCached(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cached = cache[id]
        if (cached == null) {
            val rootView = this.view ?: return null
            cached = rootView.findViewById(id)
            cache[id] = cached
        }
        return cached
    }

    fun updateValidation() {
        val emailEdit = getScrollViewCached(R.id.emailEditText) as EditText
        val emailText = emailEdit.text.toString()
        val trimmedEmail = emailText.trim().toString()
        email = trimmedEmail

        val emailValid = EmailValidator.isValid(trimmedEmail)
        this.emailValid = emailValid

        val validImageView = getScrollViewCached(R.id.validImageView) as ImageView
        // 8 is View.GONE, so the pop-in animation plays only when the mark goes from hidden to
        // shown, not on every keystroke while the email stays valid.
        if (validImageView.visibility == 8 && emailValid) {
            validImageView.scaleX = 0.0f
            validImageView.scaleY = 0.0f
            validImageView.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(300L)
                .setInterpolator(Interpolators.anticipate)
                .start()
        }
        validImageView.visibility = if (emailValid) View.VISIBLE else View.GONE

        val confirmEdit = getScrollViewCached(R.id.confirmEditText) as EditText
        val confirmText = confirmEdit.text.toString()
        val trimmedConfirm = confirmText.trim().toString()

        val match = trimmedConfirm == trimmedEmail
        this.emailsMatch = match

        val confirmValidImageView = getScrollViewCached(R.id.confirmValidImageView) as ImageView
        // The confirm mark needs a valid email and a match, so a matching but invalid pair such as
        // "ab" and "ab" keeps it hidden.
        if (confirmValidImageView.visibility == 8 && emailValid && match) {
            confirmValidImageView.scaleX = 0.0f
            confirmValidImageView.scaleY = 0.0f
            confirmValidImageView.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(300L)
                .setInterpolator(Interpolators.anticipate)
                .start()
        }
        confirmValidImageView.visibility = if (emailValid && match) View.VISIBLE else View.GONE

        val okButton = getScrollViewCached(R.id.okButton) as WidthAdjustingMultilineButton
        // Passes true while either check fails, so the OK button follows the same state that
        // validateAndSubmit checks.
        setTextColorAlpha(okButton, !emailValid || !match)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_young_player_register_enter_email_page, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val mainActivity = this.mainActivity
        if (mainActivity != null) {
            // Pairs with addDialogListener in onViewCreated, so the activity stops calling back
            // into a fragment that has no view.
            mainActivity.removeDialogListener(this)
        }
        // Clears cached views so that a recreated view never gets views from the destroyed
        // hierarchy.
        onContentReset()
    }

    override fun onDialogDismissed(baseDialogFragment: BaseDialogFragment) {
        val okButton = getScrollViewCached(R.id.okButton) as WidthAdjustingMultilineButton
        // Re-enables both buttons whenever any dialog is dismissed.
        okButton.isEnabled = true
        val cancelButton = getScrollViewCached(R.id.cancelButton) as WidthAdjustingMultilineButton
        cancelButton.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainActivity = this.mainActivity
        if (mainActivity != null) {
            mainActivity.addDialogListener(this)
        }
        val titleTextView = getScrollViewCached(R.id.titleTextView) as TextView
        titleTextView.setPlainTextKey("young_player_register_email_heading_v2")

        val emailEditText = getScrollViewCached(R.id.emailEditText) as EditText
        val flow = flowFragment
        // Prefills the field from the flow's email. The watchers are attached only after this, so
        // setText does not trigger them, and updateValidation runs once here to set the starting
        // state.
        emailEditText.setText(flow?.email)
        updateValidation()

        emailEditText.addTextChangedListener(EmailTextWatcher(this))
        emailEditText.onFocusChangeListener = EmailFocusListener(this)

        val confirmEditText = getScrollViewCached(R.id.confirmEditText) as EditText
        confirmEditText.onFocusChangeListener = ConfirmFocusListener(this)
        confirmEditText.addTextChangedListener(ConfirmTextWatcher(this))

        val cancelButton = getScrollViewCached(R.id.cancelButton) as WidthAdjustingMultilineButton
        cancelButton.setOnClickListener(SettingsOrEditClickListener(2, this))

        val okButton = getScrollViewCached(R.id.okButton) as WidthAdjustingMultilineButton
        okButton.setOnClickListener(ButtonClickListener(2, this))

        val termsTextView = getScrollViewCached(R.id.termsTextView) as TextView
        // LinkMovementMethod makes the links in the bound text respond to taps.
        termsTextView.movementMethod = LinkMovementMethod.getInstance()
        termsTextView.linksClickable = true
        // The URL key is bound through a callback that shows the view only when that text is
        // non-empty.
        termsTextView.setTextKey(
            "young_player_register_terms_text_v2",
            TextBinder("young_player_register_terms_url", ShowIfNotEmptyView.INSTANCE)
        )

        val privacyTextView = getScrollViewCached(R.id.privacyTextView) as TextView
        privacyTextView.movementMethod = LinkMovementMethod.getInstance()
        privacyTextView.linksClickable = true
        privacyTextView.setTextKey(
            "young_player_register_privacy_text_v2",
            TextBinder("young_player_register_privacy_url", HideIfEmptyView.INSTANCE)
        )

        val trustedAdultInfoTextView = getScrollViewCached(R.id.trustedAdultInfoTextView) as TextView
        // The view is hidden when the localized string is empty.
        trustedAdultInfoTextView.setTextKey("young_player_register_trusted_adult_info_v2", ShowIfNotEmptyText.INSTANCE)
        val paint = trustedAdultInfoTextView.paint
        paint.isUnderlineText = true
        // This is the same view as above, returned from the cache.
        val trustedAdultInfoDialog = getScrollViewCached(R.id.trustedAdultInfoTextView) as TextView
        trustedAdultInfoDialog.setOnClickListener(ChangeEmailClickListener(this, 2))
    }

    override fun onContentReset() {
        viewCache?.clear()
    }
}
