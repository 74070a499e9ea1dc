/*
 * Shows the page where the user types the PIN sent to their phone, and submits it. onViewCreated
 * and onPageSelected both fill the subtitle with the phone number from the shared details.
 * onPageSelected also pre-fills the PIN from the protection fragment's SMS code. onResume posts a
 * clipboard check on the PIN view. The positive button runs submitPhonePin through
 * SettingsLinkClickListener. That listener and ActionClickListener2 disable both buttons, and
 * onDialogDismissed enables them again. Views are looked up through a per-fragment cache that
 * onDestroyView clears.
 */
package elsato

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.AsyncUtils
import app.ui.setTextColorAlpha
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import elsato.ui.ProtectionCallback
import elsato.ui.ProtectionErrorHandler
import com.android.billingclient.api.SpanAppender
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.PinEntryView
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.util.HashMap
import app.image.setTextKeyWithReplacements
class EnterPhonePinFragment : ElsaToBaseFragment(), DialogListener
{
    // getTitleResId returns this value, so the page reports 1 there.
    val pageId = 1

    // Maps view ids to the views found for them. The map is created on first use and emptied by
    // onContentReset.
    var viewCache: HashMap<Int, View?>? = null

    override fun initSupercellId()
    {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun getTitleResId() = pageId

    override fun onPageSelected()
    {
        showPhoneNumber()
        // With no protection fragment or no SMS code, the PIN view is set to an empty string.
        val smsCode = getProtectionFragment()?.smsCode ?: ""
        (findCachedView(R.id.pinEditText) as PinEntryView?)?.setPin(smsCode)
    }

    // Looks views up once and keeps them, also when the lookup found nothing
    fun findCachedView(id: Int): View?
    {
        if (viewCache == null) { viewCache = HashMap() }

        var cachedView = viewCache!![id]

        if (cachedView == null)
        {
            // If the fragment has no view yet, or no longer has one, this returns null without
            // storing anything.
            val rootView = view ?: return null
            cachedView = rootView.findViewById(id)
            viewCache!![id] = cachedView
        }

        return cachedView
    }

    // Does nothing when the details, the phone number or the subtitle view is null, so the
    // subtitle keeps whatever it showed before.
    fun showPhoneNumber()
    {
        val details = getElsaToDetails()
        if (details != null)
        {
            var phoneNumber = details.phone

            if (phoneNumber != null)
            {
                val subtitle = findCachedView(R.id.subtitleTextView) as TextView?
                if (subtitle != null)
                {
                    val builder = SpannableStringBuilder()
                    try
                    {
                        val phoneUtil = PhoneNumberUtil.getInstance()
                        val parsedNumber = Phonenumber.PhoneNumber()
                        // With region "ZZ", libphonenumber parses only numbers written in
                        // international form with a leading plus. Any other number throws, is
                        // caught below, and is shown unformatted.
                        phoneUtil.parse(phoneNumber, "ZZ", parsedNumber)
                        // Left-to-right embedding keeps the number readable in right-to-left text
                        phoneNumber = "\u202a" + PhoneNumberUtil.getInstance().format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL) + "\u202c"
                    }
                    catch (ignore: NumberParseException) {}

                    SpanAppender.appendWithSpan(builder, phoneNumber, ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black)), 33)

                    // The colored builder replaces the "phone number" placeholder in the localized
                    // description.
                    subtitle.setTextKeyWithReplacements("enable_account_protection_enter_phone_pin_description", arrayOf("phone number" to builder), null)
                }
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        return inflater.inflate(R.layout.fragment_enable_account_protection_enter_phone_pin_page, container, false)
    }

    override fun onDestroyView()
    {
        super.onDestroyView()

        // This removes the listener that onViewCreated added, so a fragment whose view is gone
        // gets no dismissal callbacks.
        this.mainActivity?.removeDialogListener(this)
        onContentReset()
    }

    override fun onDialogDismissed(dialog: BaseDialogFragment)
    {
        // This enables again the buttons that the click listeners turned off, so the user can tap
        // again after a dialog closes.
        val positiveButton = findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton
        positiveButton.isEnabled = true
        val negativeButton = findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton
        negativeButton.isEnabled = true
    }

    override fun onResume()
    {
        super.onResume()

        findCachedView(R.id.pinEditText)?.let {
            val clipboardCheck = PinClipboardTestReference(
                it as PinEntryView)
            // Posting runs the clipboard check later on the view's UI thread instead of inside
            // onResume. Nothing happens if the PIN view cannot be found.
            it.post { clipboardCheck.invoke() } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        this.mainActivity?.addDialogListener(this)

        showPhoneNumber()

        val negativeButton = findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton
        // With kind 0, ActionClickListener2 disables both buttons, clears the pending protection
        // change and goes back.
        negativeButton.setOnClickListener(ActionClickListener2(this, 0))

        val positiveButton = findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton
        // With kind 0, SettingsLinkClickListener disables both buttons and calls submitPhonePin.
        positiveButton.setOnClickListener(SettingsLinkClickListener(this, 0))

        val pinEntryView = findCachedView(R.id.pinEditText) as PinEntryView
        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).setTextColorAlpha(!pinEntryView.isFull())

        // The listener repeats the setup call on every PIN change, so the positive button gets
        // true while the PIN is incomplete and false once it is full.
        pinEntryView.setOnPinChangedListener { pinView, _ ->
            (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).setTextColorAlpha(!pinView.isFull())
        }
    }

    override fun onContentReset() { viewCache?.clear() }

    companion object
    {
        // Checks run in this order: a phoneState in the details, then a full PIN. A failure shows
        // "generic" or "invalid_pin", and the buttons stay disabled as the click listener left
        // them.
        fun submitPhonePin(fragment: EnterPhonePinFragment)
        {
            val pinToken = fragment.getElsaToDetails()?.phoneState

            // The PIN text is read before the checks, even on paths that end in an error.
            val pin = (fragment.findCachedView(R.id.pinEditText) as PinEntryView).text.toString()

            if (pinToken == null) fragment.mainActivity?.showErrorMessage("generic", null)
            else
            if (!(fragment.findCachedView(R.id.pinEditText) as PinEntryView).isFull()) fragment.mainActivity?.showErrorMessage("invalid_pin", null)
            else
                AsyncUtils.subscribeUi(
                    SupercellId.sharedServices.scidApi.pinFlow.linkRecoveryIdentifier(pinToken, pin),
                    fragment, ProtectionCallback.enableInstance, ProtectionErrorHandler.enableErrorInstance)
        }
    }
}
