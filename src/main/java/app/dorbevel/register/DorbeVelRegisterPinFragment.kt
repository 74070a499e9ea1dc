/*
 * The PIN entry page of the register flow. It shows the flow's email in green in its subtitle and
 * tracks PIN changes to dim the OK button. It submits automatically once the PIN is full, and also
 * when OK is tapped. submitPin sends the email and the PIN through the shared auth API, with its
 * result bound to this fragment. As a dialog listener of the main activity, it re-enables its
 * buttons when a dialog closes. That listener is registered in onViewCreated and removed in
 * onDestroyView.
 */
package app.dorbevel.register

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import elsato.ProtectionResultCallbacks
import elsato.ProtectionErrorCallbacks
import app.image.TextBinder2
import app.ui.AsyncUtils
import app.ui.StringFormatter
import app.ui.setTextColorAlpha
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.PinEntryView
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setTextKey
import app.image.setTextKeyWithReplacements
class DorbeVelRegisterPinFragment : DorbeVelRegisterBaseFragment(), DialogListener {

    /**
     * Does nothing unless the page is hosted by the flow, the flow has an email and the view
     * exists. The "email address" placeholder is replaced by the formatted email, coloured green.
     */
    fun updateSubtitle() {
        flowFragment?.let { flowFragment ->
            flowFragment.email?.let { email ->
                val textView = view?.findViewById<TextView?>(R.id.subtitleTextView) ?: return
                textView.setTextKeyWithReplacements("young_player_register_pin_description_v2"
                        , arrayOf("email address" to
                        SpannableStringBuilder().append(StringFormatter.format(email), ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.text_green)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE))
                        , null
                )
            }
        }

    }

    override fun onDialogDismissed(dialog: BaseDialogFragment) {
        // Both buttons are re-enabled after any dialog of the main activity is dismissed.
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).isEnabled = true
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).isEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_young_player_register_enter_pin_page, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainActivity?.removeDialogListener(this)

    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<PinEntryView>(R.id.pinEditText)?.let { pin ->
            pin.post {
                pin.testClipboardForPin()
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.addDialogListener(this)
        updateSubtitle()
        // button events
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).setOnClickListener {
            flowFragment?.finishFlow()
        }
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).setOnClickListener {
            submitPin(this)
        }

        // The OK text is dimmed whenever the PIN is not full, both at start and after each change
        // below.
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).setTextColorAlpha(!requireView().findViewById<PinEntryView>(R.id.pinEditText).isFull())
        requireView().findViewById<PinEntryView>(R.id.pinEditText).setOnPinChangedListener { pin, isFull ->
            requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).setTextColorAlpha(!pin.isFull())
            if (pin.isFull()) {
                // A full PIN submits at once, without a tap on OK.
                submitPin(this)
            }
        }

        requireView().findViewById<TextView>(R.id.privacyTextView).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.privacyTextView).setLinksClickable(true)
        requireView().findViewById<TextView>(R.id.privacyTextView).setTextKey(
                "young_player_register_pin_privacy_text", TextBinder2.SPANNABLE_BINDER)
    }

    /**
     * The email may have been set after the view was created, so it is refreshed here, and any
     * earlier PIN is cleared on every visit.
     */
    override fun onPageSelected() {
        updateSubtitle()
        view?.findViewById<PinEntryView>(R.id.pinEditText)?.setPin("")
    }

    override fun initSupercellId() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    companion object {
        const val NO_FLAGS: Int = 0x00000000

        fun submitPin(fragment: DorbeVelRegisterPinFragment) {
            // This may be null when the page is not inside the flow. It is passed to confirmCreate
            // as it is.
            val email = fragment.flowFragment?.email
            fragment.requireView().findViewById<PinEntryView>(R.id.pinEditText).let { editText ->
                val pin = editText.text.toString()
                // An incomplete PIN shows the "invalid_pin" error and sends nothing.
                if (!fragment.requireView().findViewById<PinEntryView>(R.id.pinEditText).isFull()) {
                    fragment.mainActivity?.showErrorMessage("invalid_pin", null)
                } else {
                    // The request is tied to this fragment, and its outcomes go to the two
                    // supplied callback handlers.
                    AsyncUtils.subscribeUi(SupercellId.sharedServices.authApi
                            .confirmCreate(email, pin), fragment
                            , ProtectionErrorCallbacks.BIND_ACCOUNT_HANDLER
                            , ProtectionResultCallbacks.BIND_ERROR_HANDLER)
                }
            }
        }
    }
}
