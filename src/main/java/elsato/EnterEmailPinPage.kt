/*
 * Email PIN page of the protection flow: it shows the user's email in the subtitle, takes a full
 * PIN, and verifies it while the recovery codes load. submitPin runs the email PIN check and the
 * shared recovery codes Deferred in parallel and awaits both. On success the pair goes to
 * ClearStateAction; on error it goes to ErrorHandler.EMAIL_PIN_PAGE. While its view exists, the
 * page is registered as a dialog listener, so dismissing a dialog re-enables both buttons.
 */
package elsato

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.onSuccessUiWeak
import app.ui.setTextColorAlpha
import app.ui.subscribeUi
import app.ui.toDisplayText
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.PinEntryView
import com.sellerex.id.view.WidthAdjustingMultilineButton
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import app.image.setTextKeyWithReplacements
class EnterEmailPinPage : ElsaToBaseFragment(), DialogListener {

    /**
     * Lazy, so the recovery codes request starts on first use in onPageSelected or submitPin and that
     * one Deferred is then shared; a failed load stays failed for this page's lifetime.
     */
    private val viewModel: Lazy<Deferred<Pair<List<String>, String>>> = lazy(RecoveryCodesSupplier(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_enable_account_protection_enter_email_pin_page, container, false)
    }

    override fun getTitleResId(): Int? {
        return 0
    }

    override fun onStartup() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun onPageSelected() {
        updateSubtitle()
        val mPinEditText = view?.findViewById<PinEntryView>(R.id.pinEditText)
        // Each time the page is shown, it starts with an empty PIN and starts the recovery codes
        // load. Its result goes to AccountDetailsUpdater.
        mPinEditText?.setPin("")
        viewModel.value.onSuccessUiWeak(this, AccountDetailsUpdater)
    }

    fun updateSubtitle() {
        // Leaves the subtitle as it is if the details have no email or the view is gone.
        val email = getElsaToDetails()?.email ?: return
        val subtitle = view?.findViewById<TextView>(R.id.subtitleTextView) ?: return
        val builder = SpannableStringBuilder()
        // The email is coloured black as a span and substituted for the "email address"
        // placeholder in the localized description.
        builder.append(email.toDisplayText(), ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        subtitle.setTextKeyWithReplacements("enable_account_protection_enter_email_pin_description",
                arrayOf<Pair<String, CharSequence>>("email address" to builder), null)
    }

    override fun onDialogDismissed(dialog: BaseDialogFragment) {
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.positive_button).isEnabled = true
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.negative_button).isEnabled = true
    }

    override fun onResume() {
        super.onResume()

        val mPinEditText = view?.findViewById<PinEntryView>(R.id.pinEditText)
        if (mPinEditText != null) {
            // Posted to the view's message queue, so the clipboard PIN check runs after onResume
            // returns, on each resume.
            mPinEditText.post(InvokeRunnable2(ClipboardPinCheck(mPinEditText)))
        }
    }

    /** The page's view with [id], as the buttons' listeners look them up. */
    fun findViewByIdCached(id: Int): View? = view?.findViewById(id)

    companion object {
        /** Sends the PIN of [page] (its submit button's listener calls this). */
        fun submitPin(page: EnterEmailPinPage) = page.submitPin()
    }

    private fun submitPin() {
        // The email state from the details is the token the PIN is checked against. Without it,
        // only a generic error is shown.
        val token = getElsaToDetails()?.emailState
        val pin = requireView().findViewById<PinEntryView>(R.id.pinEditText).text.toString()

        if (token == null) {
            mainActivity?.showErrorMessage("generic", null)
            return
        }

        if (!requireView().findViewById<PinEntryView>(R.id.pinEditText).isFull) {
            mainActivity?.showErrorMessage("invalid_pin", null)
            return
        }

        val event = SupercellId.sharedServices.scidApi.accountFlow.verifyEmailPin(token, pin)
        // Repeated submits reuse this same Deferred, so the codes are generated at most once per
        // page.
        val recoveryCodes = viewModel.value

        // Both results must succeed. If either fails, await rethrows and the error handler
        // receives the exception.
        GlobalScope.async { Pair(event.await(), recoveryCodes.await()) }
            .subscribeUi(this, ClearStateAction, ErrorHandler.EMAIL_PIN_PAGE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.addDialogListener(this)

        updateSubtitle()

        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.negative_button).setOnClickListener(DialogClickListener2(this, 0))
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.positive_button).setOnClickListener(StepClickListener(this, 0))
        // The button's text is dimmed while the PIN is incomplete, and PinChangedHandler keeps
        // this in step as the PIN changes.
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.positive_button).setTextColorAlpha(!requireView().findViewById<PinEntryView>(R.id.pinEditText).isFull)
        requireView().findViewById<PinEntryView>(R.id.pinEditText).setOnPinChangedListener(PinChangedHandler(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val activity = mainActivity
        activity?.removeDialogListener(this)
    }
}
