/*
 * Runs the phone-number step of the account protection flow. It picks a starting region from the
 * SIM, the remote SMS region list or "US", then checks and formats the typed number with
 * libphonenumber, and finally submits it. validatePhoneNumber is the hub: region picks go through
 * onResult, which clears numbers from another region and revalidates. The last validation result
 * is kept in fields that submitPhoneNumber reads. Views come from a per-view cache that is emptied
 * when the view is destroyed.
 */
package elsato

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.anim.Interpolators
import app.changeemail.ElsaToClickListener
import app.ui.RemoteConfigKey
import app.ui.SmsRegionList
import app.ui.setTextColorAlpha
import app.ui.subscribeFor
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.StringCallback
import app.ui2.RegionListDialogListener
import app.ui2.mainActivity
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.util.HashMap
import java.util.Locale

class EnterPhoneFragment : ElsaToBaseFragment(), DialogListener, StringCallback, RegionListDialogListener {

    companion object {
        const val initialValue = 0

        @JvmStatic
        fun submitPhoneNumber(fragment: EnterPhoneFragment) {
            val number = fragment.parsedNumber
            if (number != null && !number.rawInput.isNullOrBlank()) {
                if (!fragment.regionSupported) {
                    fragment.mainActivity?.showErrorMessage("region_not_supported", null)
                    return
                }

                // An invalid number is refused only when its national significant number has three
                // digits or fewer; an invalid number with more digits goes on to submission.
                if (!fragment.numberValid && PhoneNumberUtil.getInstance().getNationalSignificantNumber(number).length <= 3) {
                    fragment.mainActivity?.showErrorMessage("invalid_phone_number", null)
                    return
                }

                // E.164 is the plus sign, the country code and the national digits with no spaces,
                // so a number parsed with region GB as "07…" is sent as "+447…" without the
                // leading 0.
                val standardFormattedPhoneNumber: String =
                    PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.E164)
                // SMS consent starts on the enclosing flow fragment before the request is sent.
                // UpdateEmailAction handles the response with the same formatted number, and
                // FlowErrorHandler receives failures.
                fragment.getEnableFlowFragment()?.startSmsConsent()
                SupercellId.sharedServices.scidApi.request(
                    standardFormattedPhoneNumber,
                    "account/recoveryIdentifier.link",
                    "PHONE"
                )
                    .subscribeFor(fragment, UpdateEmailAction(standardFormattedPhoneNumber), FlowErrorHandler)
                return
            }
            fragment.mainActivity?.showErrorMessage("missing_required_data", null)
        }
    }

    val TAG = EnterPhoneFragment::class.java.simpleName
    val stepNumber = 1
    /**
     * Result of the last validatePhoneNumber pass; null when the field could not be parsed.
     */
    var parsedNumber: Phonenumber.PhoneNumber? = null
    /**
     * Default region for parsing numbers typed without a leading plus; onViewCreated replaces it
     * at once through onResult.
     */
    var regionCode: String = "US"
    var regionSupported: Boolean = true
    var numberValid: Boolean = false

    /**
     * Declared as a property so registration happens while the fragment is constructed, which the
     * Activity Result API requires before the fragment is started.
     */
    val hintLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), PhoneHintResultListener(this))

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * On a miss it calls findViewById on the current view and stores the hit. An id with no view
     * is not stored, so later calls look it up again.
     */
    fun findCachedView(id: Int): View? {
        val viewCache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return viewCache[id] ?: view?.findViewById<View>(id)?.apply {
            viewCache[id] = this
        }
    }

    override fun onCloseRequested() {
        SupercellId.closeElsaTo()
    }

    override fun getTitleResId(): Int? {
        return stepNumber
    }

    /**
     * The phone-number hint is requested only when Google Play services reports SUCCESS; otherwise
     * nothing happens here and the number is typed by hand.
     */
    override fun onPageSelected() {
        context?.let { context: Context ->
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                Identity.getSignInClient(context)
                    .getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest.builder().build())
                    .addOnSuccessListener(PendingIntentSuccessListener(this))
                    .addOnFailureListener(PhoneHintFailureListener(this))
            }
        }
    }

    /**
     * Parses with the current region as default, so digits without a plus are read as that
     * region's numbers; a parse failure counts as no number.
     */
    fun validatePhoneNumber() {
        val editText = findCachedView(R.id.phoneEditText) as EditText
        val string = editText.text.toString()

        val parsedNumber = try {
            PhoneNumberUtil.getInstance().parseAndKeepRawInput(string, regionCode)
        } catch (exception: NumberParseException) {
            null
        }
        val parsedCode = parsedNumber?.let { PhoneNumberUtil.getInstance().getRegionCodeForNumber(it) }
        // A region is accepted only when the remote SMS region list is non-empty and contains it;
        // with no parsed number it is false.
        val countryVariantAccepted = parsedCode?.let { regionCode ->
            SmsRegionList.smsRegions().let { list ->
                list.isNotEmpty() && list.contains(regionCode)
            }
        } ?: false

        val isNumberValid = parsedNumber?.let { PhoneNumberUtil.getInstance().isValidNumber(it) } ?: false
        val countryVariantValid = isNumberValid && countryVariantAccepted

        val validImageView = findCachedView(R.id.validImageView) as ImageView
        if (validImageView.visibility == View.GONE && numberValid) {
            (findCachedView(R.id.validImageView) as ImageView).scaleX = 0f
            (findCachedView(R.id.validImageView) as ImageView).scaleY = 0f
            (findCachedView(R.id.validImageView) as ImageView).animate().scaleX(1f).scaleY(1f)
                .setDuration(300)
                .setInterpolator(Interpolators.anticipate)
                .start()
        }

        // Typing another country code moves the region along: with region US and input starting
        // "+44", the parsed region GB is accepted and the prefix and flag switch to it.
        if (countryVariantAccepted && parsedCode != null && parsedCode != regionCode) {
            regionCode = parsedCode
            updateRegionFlag()
        }

        if (countryVariantValid) {
            // The country-code prefix is cut from the international format because the region
            // button shows it: "+44 20 …" becomes "20 …". A format that does not start with "+code
            // " is kept whole.
            val orderedNumber = parsedNumber?.let {
                val orderedNumberInternationalFormat = PhoneNumberUtil.getInstance()
                    .format(it, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                val countryCodeThenNumber = "+${it.countryCode} "
                if (orderedNumberInternationalFormat.startsWith(countryCodeThenNumber)) {
                    orderedNumberInternationalFormat.substring(countryCodeThenNumber.length)
                } else {
                    orderedNumberInternationalFormat
                }
            } ?: ""
            if (orderedNumber != string) {
                (findCachedView(R.id.phoneEditText) as EditText).setText(
                    orderedNumber
                )
                (findCachedView(R.id.phoneEditText) as EditText).setSelection(orderedNumber.length)
            }
        }

        val validity = if (countryVariantValid) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val validImageView2 = findCachedView(R.id.validImageView) as ImageView
        validImageView2.visibility = validity

        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).setTextColorAlpha(!countryVariantValid)

        this.regionSupported = countryVariantAccepted
        this.numberValid = countryVariantValid
        this.parsedNumber = parsedNumber
    }

    fun updateRegionFlag() {
        (findCachedView(R.id.region_code) as TextView?)?.let { regionCodeView ->
            val telephoneCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode)
            // Shows the calling code for the region, so GB gives "+44"; libphonenumber returns 0
            // for a region it does not know.
            regionCodeView.text = "+$telephoneCode"
        }

        SupercellId.sharedServices.localeManager.loadImage("regionFlags.png", RegionFlagUpdater(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_enable_account_protection_enter_phone_page,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the addDialogListener call in onViewCreated and drops cached views so none from
        // the old hierarchy is reused.
        mainActivity?.removeDialogListener(this)
        clearViews()
    }

    override fun clearViews() {
        viewCache?.clear()
    }

    override fun onDialogDismissed(dialog: BaseDialogFragment) {
        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled = true
        (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainActivity?.addDialogListener(this)

        val manager =
            context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // The SIM country is upper-cased, so "gb" becomes "GB", and an empty value falls back to
        // the device locale country. The result is kept only if it is in the SMS region list. It
        // is null when there is no TelephonyManager or SIM country.
        val telephoneCountryCode = manager?.simCountryIso?.uppercase(Locale.ENGLISH)?.let { telephoneCountryCode ->
            val country = if (telephoneCountryCode.isNotEmpty()) {
                telephoneCountryCode
            } else {
                Locale.getDefault().country
            }
            SmsRegionList.smsRegions().firstOrNull { it == country }
        }

        // Telephone SIM card country is first choice when available
        val simCountryCode = if (telephoneCountryCode != null) {
            telephoneCountryCode
        } else {
            // Fallback is the first region in both libphonenumber's supported set and the remote
            // SMS_REGIONS list. The order follows libphonenumber's set, not the config list. If
            // the list is missing or empty, "US" is used.
            val supportedRegions =
                SupercellId.getRemoteConfigurationListOfStrings(RemoteConfigKey.SMS_REGIONS)?.let { regions ->
                    if (regions.isNotEmpty()) {
                        PhoneNumberUtil.getInstance().supportedRegions.intersect(regions).toList()
                    } else {
                        null
                    }
                } ?: emptyList()
            supportedRegions.firstOrNull()
        } ?: "US"

        // Sets the region and flag before the stored phone is put into the field.
        onResult(simCountryCode)

        (findCachedView(R.id.phoneRegionButton) as Button).setOnClickListener(
            RegionClickListener(
                fragment = this,
                countryCodeButton = view,
                regionCode = telephoneCountryCode
            )
        )
        (findCachedView(R.id.phoneRegionButton) as Button).isSoundEffectsEnabled = false

        (findCachedView(R.id.phoneEditText) as EditText).setText(getElsaToDetails()?.phone)
        // Validates the stored phone once before the text watcher is attached, so filling the
        // field does not pass through ProtectionTextWatcher.
        validatePhoneNumber()
        (findCachedView(R.id.phoneEditText) as EditText).addTextChangedListener(ProtectionTextWatcher(this))
        (findCachedView(R.id.phoneEditText) as EditText).onFocusChangeListener =
            ScrollOnFocusListener(fragment = this)

        (findCachedView(R.id.phoneInfoButton) as ImageButton).setOnClickListener(
            ProgressStepClickListener(
                target = this,
                index = 0
            )
        )

        (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).setOnClickListener(
            ElsaToClickListener(this, mode = 1)
        )

        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).setOnClickListener(
            DialogButtonClickListener(0, this)
        )
    }

    /** The region picked in the RegionListDialog. */
    override fun onRegionSelected(regionCode: String) = onResult(regionCode)

    /**
     * Switching region empties a number that parses to another region. With "+1 …" in the field
     * and GB picked, the parsed region US differs, so the field is cleared before revalidation.
     * Text that fails to parse is left as it is.
     */
    override fun onResult(regionCode: String) {
        this.regionCode = regionCode
        updateRegionFlag()
        val string = (findCachedView(R.id.phoneEditText) as EditText).text.toString()
        val parsedNumber = try {
            PhoneNumberUtil.getInstance().parseAndKeepRawInput(string, regionCode)
        } catch (exception: NumberParseException) {
            null
        }
        if (parsedNumber != null) {
            if (PhoneNumberUtil.getInstance().getRegionCodeForNumber(parsedNumber) != regionCode) {
                (findCachedView(R.id.phoneEditText) as EditText).setText("")
            }
        }
        validatePhoneNumber()
    }
}
