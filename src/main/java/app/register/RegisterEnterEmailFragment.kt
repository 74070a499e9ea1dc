/*
 * Email step of registration: the user types an email twice, can opt into marketing, and the OK
 * button asks the auth API to create the account. Every keystroke in either field runs
 * updateValidationState, which refreshes the emailValid and emailsMatch flags, the two check marks
 * and the OK button's dimming; the click handler then reads those same flags. On success the
 * submitted email and marketing choice are stored, and the flow moves to its next page. The
 * fragment listens for dialog dismissals between onViewCreated and onDestroyView, and fills in the
 * terms and privacy text once their URLs arrive from configuration.
 */
package app.register

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.analytics.Analytics
import app.anim.Interpolators
import app.ui.ValidationUtils
import app.ui.scrollToViewAboveKeyboard
import app.ui.setDimmed
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.lang.ref.WeakReference
import app.image.setClickableTextKey
class RegisterEnterEmailFragment : RegisterStepFragment(), DialogListener {
    /**
     * These three are rewritten by updateValidationState on every edit; they stay false and empty
     * until onViewCreated runs it for the first time.
     */
    var emailsMatch = false
    var emailValid = false
    var email: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_enter_email_page, container, false)
    }

    private fun updateValidationState() {
        email = requireView().findViewById<EditText>(R.id.emailEditText).text.toString().trim()
        emailValid = ValidationUtils.isValidEmail(email)

        // A check mark pops in (scale 0 to 1 over 300 ms) only on the change from GONE to valid;
        // while the email stays valid, later keystrokes find the mark VISIBLE and don't restart
        // the animation.
        if (requireView().findViewById<ImageView>(R.id.validImageView).visibility == View.GONE && emailValid) {
            requireView().findViewById<ImageView>(R.id.validImageView).apply {
                scaleX = 0.0f
                scaleY = 0.0f
            }

            requireView().findViewById<ImageView>(R.id.validImageView).animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(300)
                    .setInterpolator(Interpolators.anticipate)
                    .start()
        }

        requireView().findViewById<ImageView>(R.id.validImageView).visibility = if (emailValid) View.VISIBLE else View.GONE

        // The confirmation is compared with the already trimmed email regardless of validity; the
        // confirm mark below needs both a valid email and a match.
        emailsMatch = requireView().findViewById<EditText>(R.id.confirmEditText).text.toString().trim() == email

        if (requireView().findViewById<ImageView>(R.id.confirmValidImageView).visibility == View.GONE && emailValid && emailsMatch) {
            requireView().findViewById<ImageView>(R.id.confirmValidImageView).apply {
                scaleX = 0.0f
                scaleY = 0.0f
            }

            requireView().findViewById<ImageView>(R.id.confirmValidImageView).animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(300)
                    .setInterpolator(Interpolators.anticipate)
                    .start()
        }

        requireView().findViewById<ImageView>(R.id.confirmValidImageView).visibility = if (emailValid && emailsMatch) View.VISIBLE else View.GONE

        // Dimming only reflects the state; the OK handler re-checks the flags itself and shows a
        // message rather than relying on the dimmed look.
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).setDimmed(!emailValid || !emailsMatch)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered here and removed in onDestroyView, so dialog callbacks are paired with this
        // view's lifetime.
        mainActivity?.addDialogListener(this)

        // The text is set before the watchers are added, so it triggers no watcher;
        // updateValidationState is called by hand to show the marks and button state for the
        // prefilled text.
        requireView().findViewById<TextView>(R.id.emailEditText).text = registerFlow?.email
        updateValidationState()

        requireView().findViewById<EditText>(R.id.emailEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable?) {
                updateValidationState()
            }
        })

        // On focus, the scroll view brings the field above the keyboard; on focus loss, the
        // keyboard call is posted so it runs after the focus change finishes, with
        // EditTextPredicate passed as its test.
        requireView().findViewById<EditText>(R.id.emailEditText).onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                requireView().findViewById<ScrollView>(R.id.registerEnterEmailScrollView).scrollToViewAboveKeyboard(view)
            } else {
                view.post { registerFlow?.hideKeyboardUnless(EditTextPredicate) }
            }
        }

        // Same focus handling as the email field.
        requireView().findViewById<EditText>(R.id.confirmEditText).onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                requireView().findViewById<ScrollView>(R.id.registerEnterEmailScrollView).scrollToViewAboveKeyboard(view)
            } else {
                view.post { registerFlow?.hideKeyboardUnless(EditTextPredicate) }
            }
        }

        requireView().findViewById<EditText>(R.id.confirmEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable?) {
                updateValidationState()
            }
        })

        // A null flow or an unset choice leaves the box unchecked.
        requireView().findViewById<com.sellerex.id.view.Checkbox>(R.id.acceptMarketingCheckBox).setChecked(registerFlow?.acceptMarketing == true)

        // The whole row toggles the box, so a tap anywhere in the row counts.
        requireView().findViewById<LinearLayout>(R.id.acceptMarketingCheckBoxRow).setOnClickListener {
            requireView().findViewById<com.sellerex.id.view.Checkbox>(R.id.acceptMarketingCheckBox).isChecked = !requireView().findViewById<com.sellerex.id.view.Checkbox>(R.id.acceptMarketingCheckBox).isChecked
        }

        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).setOnClickListener {
            registerFlow?.finish()
        }

        // Email and checkbox are copied at tap time, so the success callback records exactly what
        // was sent, even if the fields change while the request runs.
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).setOnClickListener {
            val pendingEmail = email
            val acceptedMarketing = requireView().findViewById<com.sellerex.id.view.Checkbox>(R.id.acceptMarketingCheckBox).isChecked

            if (pendingEmail.isNullOrEmpty()) {
                mainActivity?.showErrorMessage("missing_required_data")
            } else if (!emailsMatch) {
                mainActivity?.showErrorMessage("email_addresses_do_not_match")
            } else if (!emailValid) {
                mainActivity?.showErrorMessage("invalid_email_address")
            } else {
                // The language code falls back to "en" when it is null, and accept_marketing is
                // sent as the string "true" or "false".
                val promise = SupercellId.sharedServices.authApi.createAccount(mapOf(
                        Pair("lang", (SupercellId.sharedServices.configuration.locale.getLanguage() ?: "en")),
                        Pair("accept_marketing", if (acceptedMarketing) "true" else "false"),
                        Pair("g-recaptcha-response", "null"),
                        Pair("email", pendingEmail))
                )

                // The pending registration and registerFlow.email are stored before showNextPage,
                // so the next page can read the email; any failure goes to the activity's
                // exception display.
                promise.ui(this, success = { _ ->
                    SupercellId.setPendingRegistrationWithEmail(pendingEmail, acceptedMarketing)
                    Analytics.logEvent(SupercellId.sharedServices.sessionCache, "Accept marketing", "Selection")
                    registerFlow?.email = pendingEmail
                    registerFlow?.showNextPage()
                }, error = { error ->
                    mainActivity?.showErrorForException(error)
                })
            }
        }

        // LinkMovementMethod makes the URLSpans set below respond to taps.
        requireView().findViewById<TextView>(R.id.termsTextView).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.termsTextView).isLinksClickable = true

        requireView().findViewById<TextView>(R.id.privacyTextView).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.privacyTextView).isLinksClickable = true

        // The URL callbacks hold the fragment only weakly, so they don't keep it reachable; if the
        // fragment or its view is gone when a URL arrives, the update is skipped.
        val callbackRef = WeakReference(this)

        // Each callback turns the localized text into a clickable span pointing at the received
        // URL.
        SupercellId.sharedServices.configuration.addUrlCallback("register_terms_url") { url ->
            callbackRef.get()?.view?.findViewById<TextView>(R.id.termsTextView)?.setClickableTextKey("register_terms_text", URLSpan(url))
        }

        SupercellId.sharedServices.configuration.addUrlCallback("register_privacy_url") { url ->
            callbackRef.get()?.view?.findViewById<TextView>(R.id.privacyTextView)?.setClickableTextKey("register_privacy_text", URLSpan(url))
        }
    }

    /**
     * Re-enables both buttons whenever a dialog shown by the main activity closes.
     */
    override fun onDialogDismissed(dialog: BaseDialogFragment) {
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).isEnabled = true
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).isEnabled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainActivity?.removeDialogListener(this)
    }

    /**
     * Records this screen in the session analytics under its class name.
     */
    override fun initAnalytics() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }
}
