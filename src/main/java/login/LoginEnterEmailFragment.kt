/*
 * Collects and checks the login email, along with a remember-me choice. Each text change trims the
 * input, validates it, and updates the checkmark and the OK button. Tapping OK disables both
 * buttons and calls submitEmail. submitEmail reports empty or invalid input through the main
 * activity. Otherwise it asks the auth API whether setup is available; on success it stores the
 * pending login, copies the email and remember flag into the login fragment's details, and moves
 * to the next page. When a dialog is dismissed, the buttons are enabled again.
 */
package login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import elsato.DialogClickListener2
import elsato.PendingModificationHandler
import elsato.StepClickListener
import api.ApiException
import app.anim.Interpolators
import app.ui.AsyncUtils
import app.ui.EmailValidator
import app.ui.setTextColorAlpha
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import kotlinx.android.synthetic.main.fragment_login_enter_email_page.*
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class LoginEnterEmailFragment : LoginBaseFragment(), DialogListener {
    companion object {
        fun submitEmail(o: LoginEnterEmailFragment) {
            // Emptiness is checked before validity, so a blank field gets the missing-data message
            // and not the invalid-address one.
            if (o.enteredEmail.isEmpty()) {
                val activity = o.mainActivity
                if (activity != null) {
                    activity.showErrorMessage("missing_required_data", null)
                }
            } else if (!o.emailValid) {
                val activity = o.mainActivity
                if (activity != null) {
                    activity.showErrorMessage("invalid_email_address", null)
                }
            } else {
                val email = o.enteredEmail
                // The email and remember flag are captured here, so the success handler uses the
                // values that were sent even if the screen changes in the meantime.
                val isRemember = o.rememberCheckBox.isChecked
                val client = SupercellId.sharedServices.authApi
                val promise: Deferred<Boolean> = if (email != null) {
                    // The language falls back to "en" when the configuration has none, and
                    // remember is sent as the string "true" or "false".
                    client.checkSetupAvailableWithEmail(
                        mapOf(
                            "lang" to SupercellId.sharedServices.configuration.language.ifEmpty { "en" },
                            "email" to email,
                            "remember" to if (isRemember) "true" else "false",
                            "game" to SupercellId.sharedServices.configuration.game,
                            "env" to SupercellId.sharedServices.configuration.environment
                        ),
                        o.isRememberEnabled
                    )
                } else {
                    CompletableDeferred<Boolean>().apply { completeExceptionally(ApiException("generic")) }
                }
                // The success block runs with the fragment as its receiver, so loginFragment below
                // belongs to this fragment; errors go to the shared error handler.
                AsyncUtils.subscribeUi(promise, o, fun LoginEnterEmailFragment.(_sent: Boolean) {
                    SupercellId.setPendingLoginWithEmail(email, isRemember)

                    SupercellId.sharedServices.sessionCache.logEvent("Remember me", "Selection", null)

                    val details = loginFragment?.loginDetails

                    if (details != null) {
                        // Each copy is made only if details already exist; the email is set first,
                        // then the remember flag.
                        loginFragment?.loginDetails = details.copy(email = email)
                    }

                    val details2 = loginFragment?.loginDetails

                    if (details2 != null) {
                        loginFragment?.loginDetails = details2.copy(remember = isRemember)
                    }

                    loginFragment?.showNextPage()
                }, PendingModificationHandler.errorHandler::invoke)
            }
        }
    }

    /**
     * Holds the trimmed text of the email field, refreshed by updateEmailValidation.
     */
    private var enteredEmail: String = ""
    private var emailValid = false

    override fun scheduleRememberCheck() {
        // Only the current page schedules the tick, and only while the box is unchecked;
        // DelayedRememberCheck checks the box again after 500 ms.
        if (isCurrentPage()) {
            if (!rememberCheckBox.isChecked) {
                rememberCheckBox.postDelayed(DelayedRememberCheck(this, 0), 500);
            }
        }
    }

    private fun updateEmailValidation() {
        // Returns early once the view is gone, since the synthetic view is then null.
        if (emailEditText == null) return

        this.enteredEmail = emailEditText.text.toString().trim()
        this.emailValid = EmailValidator.isValid(this.enteredEmail)

        // Because the old visibility is checked, the pop-in plays once per change from invalid to
        // valid, not on every keystroke.
        if (validImageView.visibility == View.GONE && this.emailValid) {
            // Pop the checkmark in when the address first becomes valid
            validImageView.scaleX = 0.0f
            validImageView.scaleY = 0.0f
            validImageView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(Interpolators.anticipate).start()
        }

        validImageView.visibility = if (this.emailValid) View.VISIBLE else View.GONE

        // The OK button stays clickable while the input is invalid; only its text colour follows
        // validity, and submitEmail reports the error.
        okButton.setTextColorAlpha(!this.emailValid)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_enter_email_page, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.mainActivity?.removeDialogListener(this)
    }

    override fun onDialogDismissed(dialog: BaseDialogFragment) {
        okButton.isEnabled = true
        cancelButton.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.mainActivity?.addDialogListener(this)

        // The field is prefilled from the inherited email and validated at once, so the checkmark
        // and button start in the right state.
        emailEditText.setText(email)
        updateEmailValidation()

        emailEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateEmailValidation()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        emailEditText.onFocusChangeListener = FocusChangeListener(this)
        rememberCheckBoxRow.setOnClickListener(DialogClickListener2(this, 1))
        rememberInfoButton.setOnClickListener(StepClickListener(this, 1))
        cancelButton.setOnClickListener(DialogButtonClickListener(this, 0))

        okButton.setOnClickListener {
            // The buttons are disabled here to block repeat submits; onDialogDismissed is what
            // turns them back on.
            okButton.isEnabled = false
            cancelButton.isEnabled = false
            submitEmail(this)
        }
    }
}
