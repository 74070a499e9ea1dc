/*
 * Runs the PIN step of the young player login. It shows the email in the subtitle, styles the OK
 * button by whether the PIN is full, and checks the clipboard for a PIN on each resume. submitPin
 * rejects a partly typed PIN and otherwise sends the email and PIN for validation. Success goes to
 * BindingResponseHandler and failure to PinFailureHandler, and both hold the fragment weakly.
 * While its view exists the fragment listens for dialog dismissals to re-enable OK and Cancel.
 */
package login.ui

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.AsyncUtils
import app.ui.EmailUtils
import app.ui.setTextColorAlpha
import app.ui2.BaseDialogFragment
import app.ui2.ButtonClickHandler
import app.ui2.DialogListener
import app.ui2.PinFailureHandler
import app.ui2.mainActivity
import com.android.billingclient.api.SpanAppender
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.PinEntryView
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.lang.ref.WeakReference
import app.image.setTextKeyWithReplacements
class EnterPinFragment : DorbeVelLoginPageBase(), DialogListener {
    override fun onPageShown() {
        // Records the screen under the runtime class's simple name each time the page is shown.
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    companion object {
        fun submitPin(enterPinFragment: EnterPinFragment) {
            val email = enterPinFragment.getEmail()
            val str =
                enterPinFragment.requireView().findViewById<PinEntryView>(R.id.pinEditText)
                    .text.toString()
            // Only a full PIN is sent; any shorter entry shows invalid_pin and sends no request.
            if (!enterPinFragment.requireView().findViewById<PinEntryView>(R.id.pinEditText).isFull) {
                enterPinFragment.mainActivity?.showErrorMessage("invalid_pin", null)
            } else {
                // The weak reference lets the fragment be collected while the request runs;
                // BindingResponseHandler then does nothing.
                val reference = WeakReference(enterPinFragment)
                val request = SupercellId.sharedServices.authApi.validateLogin(
                    email,
                    str,
                    enterPinFragment.isPinEnabled()
                )
                // Both handlers are attached to the same request object returned by validateLogin.
                AsyncUtils.onSuccessUi(request, BindingResponseHandler(str, reference))
                AsyncUtils.onFailUi(request, PinFailureHandler(reference, 1))
            }
        }
    }

    override fun onPageSelected() {
        // Each time the page is selected, the subtitle is refreshed and the PIN is cleared, so a
        // PIN typed earlier is not resubmitted.
        updateSubtitle()
        view?.findViewById<PinEntryView>(R.id.pinEditText)?.setPin("")
    }

    fun updateSubtitle() {
        val email = getEmail()
        // With no email or no view, the subtitle is left as it was.
        if (email != null) {
            val subtitleTextView = view?.findViewById<TextView>(R.id.subtitleTextView)
            if (subtitleTextView != null) {
                val spannableStringBuilder = SpannableStringBuilder()
                // The email is bolded and coloured text_green before it is placed into the
                // localized text.
                SpanAppender.appendWithSpan(
                    spannableStringBuilder,
                    EmailUtils.boldText(email),
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.text_green)),
                    33
                )
                // The styled email replaces the "email address" placeholder in the localized
                // string.
                subtitleTextView.setTextKeyWithReplacements(
                    "young_player_log_in_pin_description_v2",
                    arrayOf(Pair("email address", spannableStringBuilder)),
                    null
                )
            }
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return layoutInflater.inflate(R.layout.fragment_young_player_login_enter_pin_page, viewGroup, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.mainActivity?.removeDialogListener(this)
    }

    override fun onDialogDismissed(baseDialogFragment: BaseDialogFragment) {
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).isEnabled = true
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).isEnabled = true
    }

    override fun onResume() {
        super.onResume()
        val pinEntryView = view?.findViewById<PinEntryView>(R.id.pinEditText)
        pinEntryView?.apply {
            // Posted to the PIN view's queue, so the clipboard is tested after onResume has
            // returned.
            post(ClipboardCheckRunnable(ClipboardPinCheck(this)))
        }

    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        this.mainActivity?.addDialogListener(this)
        updateSubtitle()
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton)
            .setOnClickListener(ButtonClickHandler(1, this))
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton)
            .setOnClickListener(PinOkClickListener(this))
        // Sets the OK button's starting style from whether the PIN is full; PinChangeHandler keeps
        // it updated after each change.
        setTextColorAlpha(
            requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton),
            !requireView().findViewById<PinEntryView>(R.id.pinEditText).isFull
        )
        requireView().findViewById<PinEntryView>(R.id.pinEditText)
            .setOnPinChangedListener(PinChangeHandler(this, 0))
    }
}
