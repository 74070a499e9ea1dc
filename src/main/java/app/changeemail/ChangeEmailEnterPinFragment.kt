/*
 * This page of the change-email pager collects the PIN that verifies the user's current email.
 * When the view is created it registers as a dialog listener, puts the current email into the
 * subtitle, labels both buttons and ties the positive button's text alpha to whether the PIN is
 * full. The positive button reaches confirmEmailChange, which sends the current email state and
 * PIN to the account flow. That call routes success to EmailUpdateAction.updateEmail and failure
 * to ChangeEmailErrorHandler2. Views are found through a per-fragment id cache, which
 * onContentReset empties when the view is destroyed.
 */
package app.changeemail

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.billingclient.api.SpanAppender
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.PinEntryView
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.ui.TextFormatting
import app.ui.ResultUtils
import app.ui.setTextColorAlpha
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import java.util.HashMap
import app.image.setTextKey
import app.image.setTextKeyWithReplacements
class ChangeEmailEnterPinFragment : ChangeEmailBaseFragment(), DialogListener {

    override fun getTitleResId(): Int? = 0

    override fun initSdk() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_change_email_enter_pin_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered here and removed in onDestroyView, so onDialogDismissed can re-enable the
        // buttons that the click listeners disabled.
        mainActivity?.addDialogListener(this)
        showCurrentEmailSubtitle()

        (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).let {
            it.setTextKey("account_settings_change_email_verify_current_email_button_negative", null) }
        (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).
                setOnClickListener(ChangeEmailClickListener(this, 0))
        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).let {
            it.setTextKey("account_settings_change_email_verify_current_email_button_positive", null) }
        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).
                setOnClickListener(MultiActionClickListener(this, 0))

        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).let {
            // setTextColorAlpha receives true while the PIN is incomplete; the listener below
            // repeats this on every PIN change, so the button's look follows the entry as digits
            // are typed or removed.
            it.setTextColorAlpha(!(findCachedView(R.id.pinEditText) as PinEntryView).isFull) }

        (findCachedView(R.id.pinEditText) as PinEntryView).
                setOnPinChangedListener { v: PinEntryView, pin: CharSequence? ->
                    (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).let { it.setTextColorAlpha(!v.isFull) }
                }
    }

    override fun onResume() {
        super.onResume()

        (findCachedView(R.id.pinEditText) as PinEntryView?)?.let {
            // Posted to the view's message queue, so pasteFromClipboard runs after onResume
            // returns rather than during it.
            it.post(PinClipboardTestFunctionCopy(it)::invoke)
        }
    }

    /**
     * Any dialog closing re-enables both buttons; the positive and negative handlers disable them
     * before acting, and this undoes that once an error or other dialog is dismissed.
     */
    override fun onDialogDismissed(dialog: BaseDialogFragment) {
        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).let { it.isEnabled = true }
        (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).let { it.isEnabled = true }
    }

    /**
     * Clearing the PIN when the page is shown keeps an old entry from showing when it returns.
     */
    override fun onPageSelected() {
        showCurrentEmailSubtitle()

        (findCachedView(R.id.pinEditText) as PinEntryView?)?.setPin("")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        mainActivity?.removeDialogListener(this)

        onContentReset()
    }

    /**
     * Does nothing when there are no details, no current email or no subtitle view. Otherwise the
     * email, formatted for display and colored black, replaces the "email address" placeholder in
     * the localized subtitle.
     */
    fun showCurrentEmailSubtitle() {
        getChangeEmailDetails()?.let { it.currentEmail }?.let { email ->
            (findCachedView(R.id.subtitleTextView) as TextView?)?.let { view ->
                val builder = SpannableStringBuilder()
                SpanAppender.appendWithSpan(builder, TextFormatting.forDisplay(email),
                        ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black)), 33)
                view.setTextKeyWithReplacements(
                        "account_settings_change_email_verify_current_email_subtitle",
                        arrayOf(Pair("email address", builder)),
                        null)
            }
        }
    }

    /**
     * Empties the id cache so findCachedView never hands back views from a destroyed layout.
     */
    open override fun onContentReset() {
        viewCache?.clear()
    }

    /**
     * Lazily created map from view id to the view found for it; a failed lookup is stored as null.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * A miss, including a stored null, falls back to findViewById on the current view. Before
     * onCreateView or after destruction getView() is null, so null is returned and stored until
     * the next lookup.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = getView()?.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    companion object {

        /**
         * The PIN text is read before any check. A missing current email state shows the generic
         * error, and an entry that is not full shows invalid_pin. Only a full PIN with a known
         * state calls changeIdentifier.
         */
        fun confirmEmailChange(fragment: ChangeEmailEnterPinFragment) {
            val currentEmailState = fragment.getChangeEmailDetails()?.currentEmailState
            val pin = (fragment.findCachedView(R.id.pinEditText) as PinEntryView).getText().toString()

            when {
                currentEmailState == null -> fragment.mainActivity?.showErrorMessage("generic", null)
                !(fragment.findCachedView(R.id.pinEditText) as PinEntryView).isFull -> fragment.mainActivity?.showErrorMessage("invalid_pin", null)
                else -> SupercellId.sharedServices.scidApi.accountFlow.changeIdentifier(currentEmailState, pin).let { it ->
                    ResultUtils.subscribe(
                            it,
                            fragment,
                            EmailUpdateAction.updateEmail,
                            ChangeEmailErrorHandler2,
                            null,
                            )
                }
            }
        }
    }
}
