/*
 * PIN step of registration: the page shows the flow's email in green inside the localized
 * description, and the user enters a PIN, which submitPin sends with that email to confirm the
 * account. The OK button is dimmed until the PIN entry view reports itself full, and submitPin
 * checks the same condition again. Each time the page is selected, the description is refreshed
 * and the PIN is cleared; each resume lets the PIN view check the clipboard. Dialog dismissals
 * re-enable both buttons while the view exists.
 */
package app.register

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.ValidationUtils
import app.ui.setDimmed
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import com.android.billingclient.api.SpanAppender
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import login.PROFILE_ACTION_INSTANCE
import login.PROFILE_ERROR_INSTANCE_2
import app.ui.subscribeUi
import app.image.setTextKeyWithReplacements
class RegisterEnterPinFragment : RegisterStepFragment(), DialogListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_enter_pin_page, container, false)
    }

    /**
     * Does nothing when the flow has no email or the view is gone; otherwise the formatted email,
     * colored text_green, replaces the "email address" placeholder in register_pin_description.
     */
    private fun updatePinDescription() {
        val email = registerFlow?.email
        if (email != null) {
            val textView = view?.findViewById<TextView>(R.id.subtitleTextView)
            if (textView != null) {
                val emailText = SpannableStringBuilder()
                SpanAppender.appendWithSpan(emailText, ValidationUtils.formatEmail(email), ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.text_green)), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                textView.setTextKeyWithReplacements("register_pin_description", arrayOf(Pair("email address", emailText)), null)
            }
        }
    }

    /**
     * When the page is shown, the subtitle is refreshed and the PIN is cleared, so coming back
     * starts with an empty entry.
     */
    override fun onPageSelected() {
        updatePinDescription()

        val pinEntryView = view?.findViewById<com.sellerex.id.view.PinEntryView>(R.id.pinEditText)
        if (pinEntryView != null) {
            pinEntryView.setPin("")
        }
    }

    override fun onResume() {
        super.onResume()

        val pinEntryView = view?.findViewById<com.sellerex.id.view.PinEntryView>(R.id.pinEditText)
        if (pinEntryView != null) {
            // Posted so the clipboard check runs after onResume returns rather than inside it.
            pinEntryView.post(pinEntryView::testClipboardForPin)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered here and removed in onDestroyView, so dismissal callbacks only arrive while
        // the view exists.
        mainActivity?.addDialogListener(this)

        // Fills the subtitle as soon as the view exists, not only when onPageSelected runs.
        updatePinDescription()

        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).setOnClickListener {
            registerFlow?.finish()
        }

        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).setOnClickListener {
            submitPin(this)
        }

        // The initial dimming matches the PIN view's current fullness, and the listener keeps it
        // in step on every change.
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).setDimmed(!requireView().findViewById<com.sellerex.id.view.PinEntryView>(R.id.pinEditText).isFull())
        requireView().findViewById<com.sellerex.id.view.PinEntryView>(R.id.pinEditText).setOnPinChangedListener { v, _ ->
            requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).setDimmed(!v.isFull())
        }
    }

    override fun onDialogDismissed(dialog: BaseDialogFragment) {
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).isEnabled = true
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).isEnabled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainActivity?.removeDialogListener(this)
    }

    override fun initAnalytics() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    companion object {
        /**
         * Takes the fragment as a parameter so the OK handler can call it. The PIN is read before
         * the fullness check but is sent only when the entry is full; the email is passed on even
         * when the flow is missing and it is null.
         */
        fun submitPin(fragment: RegisterEnterPinFragment) {
            val email = fragment.registerFlow?.email
            val pin = fragment.requireView().findViewById<com.sellerex.id.view.PinEntryView>(R.id.pinEditText).getText().toString()

            if (!fragment.requireView().findViewById<com.sellerex.id.view.PinEntryView>(R.id.pinEditText).isFull()) {
                fragment.mainActivity?.showErrorMessage("invalid_pin")
            } else {
                val promise = SupercellId.sharedServices.authApi.confirmCreate(email, pin)
                // The outcome is handled by subscribeUi with the given action and error instances,
                // tied to the fragment.
                promise.subscribeUi(fragment, PROFILE_ACTION_INSTANCE, PROFILE_ERROR_INSTANCE_2)
            }
        }
    }
}
