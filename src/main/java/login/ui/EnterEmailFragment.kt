/*
 * Runs the email step of the young player login. The typed email is trimmed and validated on every
 * edit, and the OK button styling and a valid-mark icon follow the result. submitEmail checks the
 * cached result and then sends a login email request built from the configuration and the remember
 * checkbox. On success RememberEmailLambda stores the email and moves on, and LoginErrorHandler
 * shows any failure. While its view exists the fragment is registered as a dialog listener, so
 * closing a dialog re-enables OK and Cancel.
 */
package login.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import app.anim.Interpolators
import app.ingame.invite.InviteClickListener2
import app.ui.AsyncUtils
import app.ui.EmailUtils
import app.ui.setTextColorAlpha
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import elsato.DialogClickListener2
import elsato.StepClickListener
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.Checkbox
import com.sellerex.id.view.WidthAdjustingMultilineButton

class EnterEmailFragment : DorbeVelLoginPageBase(), DialogListener {
    /**
     * Set by validateEmail. submitEmail reads this cached flag instead of rechecking the field, so
     * it is only current once validateEmail has run for the latest text.
     */
    private var emailValid = false
    /**
     * Trimmed field text. An empty value is reported as missing data rather than as an invalid
     * address.
     */
    private var enteredEmail = ""
    companion object {
        fun submitEmail(enterEmailFragment: EnterEmailFragment) {
            // The checks run in order: empty input gives missing_required_data, and non-empty but
            // invalid input gives invalid_email_address.
            if (enterEmailFragment.enteredEmail.isEmpty()) {
                enterEmailFragment.mainActivity?.showErrorMessage("missing_required_data", null)
            } else if (!enterEmailFragment.emailValid) {
                enterEmailFragment.mainActivity?.showErrorMessage("invalid_email_address", null)
            } else {
                val str = enterEmailFragment.enteredEmail
                val isChecked =
                    enterEmailFragment.requireView().findViewById<Checkbox>(R.id.rememberCheckBox).checked
                val accountClient = SupercellId.sharedServices.authApi
                val pinEnabled = enterEmailFragment.isPinEnabled()
                // An empty configured language falls back to en; for example, language "" sends
                // lang=en.
                val pair1 = Pair("lang", SupercellId.sharedServices.configuration.language.ifEmpty { "en" })
                val pair2 = Pair("email", str)
                // The remember flag is read from the checkbox at submit time and sent as the
                // string true or false.
                val pair3 = Pair("remember", if (isChecked) "true" else "false")
                val pair4 = Pair("game", SupercellId.sharedServices.configuration.game)
                val pair5 = Pair("env", SupercellId.sharedServices.configuration.environment)
                val pair6 = Pair("young_player", "true")
                // The fragment is passed with the handlers, which receive it as their first
                // argument. RememberEmailLambda is given the same email and remember flag that
                // were sent.
                AsyncUtils.subscribeUi(
                    accountClient.sendLoginEmail(
                        mapOf(pair1, pair2, pair3, pair4, pair5, pair6),
                        pinEnabled
                    ), enterEmailFragment, RememberEmailLambda(str, isChecked), LoginErrorHandler)
            }
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return layoutInflater.inflate(R.layout.fragment_young_player_login_enter_email_page, viewGroup, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addDialogListener in onViewCreated, so the activity holds no listener once
        // the view is destroyed.
        this.mainActivity?.removeDialogListener(this)
    }

    override fun onDialogDismissed(baseDialogFragment: BaseDialogFragment) {
        // Re-enables OK and Cancel after any dialog closes, including an error dialog raised by
        // submitEmail.
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).isEnabled = true
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).isEnabled = true
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        this.mainActivity?.addDialogListener(this)
        // Prefills the field from getEmail and validates it before the watcher is attached, so a
        // stored email shows as valid without any edit.
        requireView().findViewById<EditText>(R.id.emailEditText).setText(getEmail())
        validateEmail()
        requireView().findViewById<EditText>(R.id.emailEditText).addTextChangedListener(EmailTextWatcher(this))
        requireView().findViewById<EditText>(R.id.emailEditText).onFocusChangeListener = EmailFocusListener(this)
        requireView().findViewById<LinearLayout>(R.id.rememberCheckBoxRow)
            .setOnClickListener(InviteClickListener2(this, 2))
        // Id 0 makes ClickListener treat this fragment as an EnterEmailFragment.
        requireView().findViewById<ImageButton>(R.id.rememberInfoButton)
            .setOnClickListener(ClickListener(this, 0))
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton)
            .setOnClickListener(DialogClickListener2(this, 2))
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton)
            .setOnClickListener(StepClickListener(this, 3))
    }

    override fun onPageShown() {
        // When remember is set and the box is unchecked, ticking it is deferred by 500 ms.
        // RememberCheckBoxRunnable checks the box state again before ticking.
        if (remember) {
            if (!requireView().findViewById<Checkbox>(R.id.rememberCheckBox).checked) {
                requireView().findViewById<Checkbox>(R.id.rememberCheckBox)
                    .postDelayed(RememberCheckBoxRunnable(this), 500)
            }
        }
    }

    fun validateEmail() {
        val emailEditText = requireView().findViewById<EditText>(R.id.emailEditText)
        enteredEmail = emailEditText.text.toString().trim()
        emailValid = EmailUtils.isValidEmail(enteredEmail)
        // The pop-in animation plays only on the change from hidden to valid. It starts from zero
        // scale, so further valid edits do not replay it.
        if (requireView().findViewById<ImageView>(R.id.validImageView).visibility == View.GONE && emailValid) {
            requireView().findViewById<ImageView>(R.id.validImageView).apply {
                this.scaleX = 0.0f
                this.scaleY = 0.0f
            }
            requireView().findViewById<ImageView>(R.id.validImageView).animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(300)
                .setInterpolator(Interpolators.anticipate)
                .start()
        }
        // Visibility is updated only after the check above, which needs the old GONE state to
        // detect the change.
        requireView().findViewById<ImageView>(R.id.validImageView).visibility =
            if (emailValid) View.VISIBLE else View.GONE
        // setTextColorAlpha receives true while the email is invalid and false once it is valid.
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).apply {
            setTextColorAlpha(
                this,
                !emailValid
            )
        }
    }
}
