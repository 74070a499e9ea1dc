/*
 * Shows the PIN step of the deactivation flow. The subtitle shows the email from the hosting
 * flow's details, and the PIN typed into the PinEntryView is submitted with the details'
 * emailState through recoveryFlow.disableProtection. Views are reached through findCachedView,
 * which keeps findViewById results in viewCache until onContentReset clears it. A click on either
 * button disables buttons before acting, and onDialogDismissed turns both back on. For that reason
 * the fragment joins the main activity's dialog listeners in onViewCreated and leaves them in
 * onDestroyView.
 */
package elsato.ui

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.formatForDisplay
import app.ui.setDimmed
import app.ui.subscribeUi
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import app.util.getColorCompat
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.PinEntryView
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.util.HashMap
import app.image.setTextKeyWithReplacements
class EnterEmailPinFragment : DeactivateElsaToBaseFragment(), DialogListener {
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Closing from this page ends the whole flow through SupercellId instead of stepping back one
     * page.
     */
    override fun onCloseClicked() {
        SupercellId.onElsaToFlowClosed()
    }

    override fun getTitleResId(): Int? = 0

    /**
     * The map is created on first use. A view that is found is cached, but a miss (no view, or no
     * such id) caches nothing, so a later call searches again.
     */
    fun findCachedView(viewId: Int): View? {
        val instance = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return instance[viewId]
            ?: view?.findViewById<View>(viewId)?.also {
                instance[viewId] = it
            }
    }

    /**
     * Clearing drops references into a destroyed hierarchy, so the next inflated view is looked up
     * fresh.
     */
    override fun onContentReset() {
        viewCache?.clear()
    }

    /**
     * Removing the listener pairs with addDialogListener in onViewCreated, so a page without a
     * view gets no dismissal callbacks that would touch its buttons.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mainActivity?.removeDialogListener(this)
        onContentReset()
    }

    /**
     * Showing this page empties the PIN, so a return visit starts with a blank field.
     */
    override fun onPageSelected() {
        // The subtitle is rebuilt on each selection, so it uses the details current at that
        // moment.
        populateSubtitle()
        (findCachedView(R.id.pinEditText) as PinEntryView?)?.setPin("")
    }

    private fun populateSubtitle() {
        // Without details or an email the subtitle is left untouched.
        val email = getDetails()?.email ?: return
        (findCachedView(R.id.subtitleTextView) as TextView?)?.setTextKeyWithReplacements(
            "disable_account_protection_enter_email_pin_description",
            arrayOf(
                "email address" to SpannableStringBuilder().apply {
                    // The "email address" placeholder is replaced by the formatted email, coloured
                    // black. SPAN_EXCLUSIVE_EXCLUSIVE keeps that colour from spreading to text
                    // inserted at either edge.
                    append(
                        email.formatForDisplay(),
                        ForegroundColorSpan(requireContext().getColorCompat(R.color.black)),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            ),
            null
        )
    }

    /** Submits the entered PIN (ElsaToClickListener's mode 1 calls this under its own name). */
    internal fun onEnterPinClicked() = onConfirmClicked()

    private fun onConfirmClicked() {
        // A null emailState, including a missing details object, gives the generic error before
        // the PIN is checked at all.
        val phoneNumber = getDetails()?.emailState
        // The non-null casts here and below throw if the PIN view is missing, so this must run
        // while the page has its view.
        val pin = (findCachedView(R.id.pinEditText) as PinEntryView).text.toString()

        // Checks run in order: missing state first, then an incomplete PIN. A request is sent only
        // when both pass.
        if (phoneNumber == null) {
            mainActivity?.showErrorMessage("generic", null)
        } else if (!(findCachedView(R.id.pinEditText) as PinEntryView).isFull) {
            mainActivity?.showErrorMessage("invalid_pin", null)
        } else {
            // On success the PIN token is stored and the flow moves on. On failure the exception
            // is shown as an error.
            SupercellId.sharedServices.scidApi.recoveryFlow.disableProtection(phoneNumber, pin)
                .subscribeUi(
                    this,
                    DeactivateProtectionHandler.updateDetailsInstance,
                    DisableProtectionHandler.disableErrorInstance
                )
        }
    }

    /**
     * Re-enables both buttons that a click disabled, once a dialog shown through the main activity
     * is dismissed.
     */
    override fun onDialogDismissed(dialog: BaseDialogFragment) {
        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled = true
        (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registering before any button can be clicked means a dialog dismissed after an error
        // re-enables the buttons.
        mainActivity?.addDialogListener(this)

        populateSubtitle()

        (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton)
            .setOnClickListener {
                (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled = false
                // The negative button disables itself first, so a second tap cannot send another
                // back press.
                mainActivity?.handleBackPress()
            }
        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).setOnClickListener {
            (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled = false
            (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled = false

            // Both buttons are off before submitting, so one tap sends at most one
            // disableProtection request.
            onConfirmClicked()
        }

        // The confirm button stays clickable but looks dimmed until the PIN is complete
        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).setDimmed(
            !(findCachedView(R.id.pinEditText) as PinEntryView).isFull
        )
        (findCachedView(R.id.pinEditText) as PinEntryView).pinChangedListener = { _, _ ->
            (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton)
                .setDimmed(!(findCachedView(R.id.pinEditText) as PinEntryView).isFull)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(
            R.layout.fragment_deactivate_account_protection_enter_email_pin_page,
            container,
            false
        )
    }

    override fun onResume() {
        super.onResume()

        (findCachedView(R.id.pinEditText) as PinEntryView?)?.let { pinView ->
            // Focuses the PIN field once the view has been laid out
            val focusPin: () -> Unit = { pinView.requestFocus() }
            // Posting defers requestFocus to the view's message queue instead of calling it during
            // onResume.
            pinView.post(focusPin)
        }
    }

}
