/*
 * Hosts the account protection flow as a pager of seven pages built from pageFactories, and holds
 * the shared details that the pages read and update. onCreate takes the details from saved state
 * or arguments and throws without them. On a fresh start only, onActivityCreated then jumps the
 * pager to the page that matches how far the details already got. It also drives SMS user consent:
 * startSmsConsent registers the receiver and asks for consent, and SmsConsentCallback passes any
 * found code back through fillPinFromSms to the phone PIN page.
 */
package elsato

import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager.widget.FlowPager
import app.ui2.BaseFocusableFragment
import app.ui2.FlowFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.sellerex.id.IdEnableElsaToDetails
import com.sellerex.id.R
import com.sellerex.id.ui.enableaccountprotection.SmsVerificationReceiver
import com.sellerex.id.view.PinEntryView

class EnableProtectionFlowFragment : FlowFragment() {

    var details: IdEnableElsaToDetails? = null

    private val TAG = EnableProtectionFlowFragment::class.java.simpleName

    /**
     * Registered as a field initializer because the activity result API requires registration
     * before the fragment is created.
     */
    val consentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SmsConsentCallback(this))
    private val smsReceiver = SmsVerificationReceiver(this)

    /** The SMS receiver, under the name SmsVerificationReceiver uses to unregister itself. */
    val smsVerificationReceiver: SmsVerificationReceiver get() = smsReceiver
    @Suppress("UNCHECKED_CAST")
    private val pageFactories: Array<() -> BaseFocusableFragment> = arrayOf(TutorialPageFactory.INTRO_PAGE as () -> BaseFocusableFragment, FragmentFactory.PAGE_ONE as () -> BaseFocusableFragment, FirstPageFactory, SecondFragmentFactory, ThirdPageFactory, LongConfigFactory.CONFIRM_PAGE as () -> BaseFocusableFragment, FourthPageFactory)
    /**
     * Holds the last code given to fillPinFromSms. startSmsConsent resets it to null at the start
     * of each consent request.
     */
    var smsCode: String? = null

    companion object {
        /**
         * Finds the first standalone run of six digits. For example, "Code: 482913." gives
         * "482913", while a seven-digit run gives no match.
         */
        val smsCodePattern = "\\b\\d{6}\\b".toRegex()
    }

    override fun createPageProviders(): Array<() -> BaseFocusableFragment> {
        return pageFactories
    }

    fun startSmsConsent() {
        fillPinFromSms(null)
        val context = context ?: return
        this.context?.apply {
            applicationContext?.registerReceiver(smsReceiver,
                IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"), "com.google.android.gms.auth.api.phone.permission.SEND", null)
        }
        SmsRetriever.getClient(context).startSmsUserConsent(null)
    }

    fun fillPinFromSms(code: String?) {
        this.smsCode = code
        if (code != null) {
            val phonePageFragment = try {
                childFragmentManager.fragments.filterIsInstance<EnterPhonePinFragment>().firstOrNull()
            } catch (e: IllegalStateException) {
                // child fragment manager may not be available
                null
            }
            // The PIN is set only if the phone PIN page is attached and has a view. Otherwise the
            // code is only kept in smsCode.
            phonePageFragment?.view?.findViewById<PinEntryView>(R.id.pinEditText)?.setPin(code)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (savedInstanceState != null)
            return

        val details = arguments?.getParcelable<IdEnableElsaToDetails>("details")

        if (details != null) {
            jumpToState(details)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val savedInstance = savedInstanceState ?: arguments

        if (savedInstance != null) {
            val savedDetails = savedInstance.getParcelable<IdEnableElsaToDetails>("details")

            if (savedDetails != null) {
                details = savedDetails
                return
            }
        }

        throw IllegalArgumentException("Missing enable account protection details")
    }

    private fun jumpToState(details: IdEnableElsaToDetails) {
        val pager = requireView().findViewById<FlowPager>(R.id.flowPager)
        val pageNumber = when {
            details.phoneAuthenticationToken != null -> 5
            details.phoneState != null -> 4
            details.emailAuthenticationToken != null -> 2
            details.emailState != null -> 1
            else -> 0
        }
        pager.setCurrentItem(pageNumber)
    }

    override fun onDestroy() {
        context?.applicationContext?.apply {
            try {
                unregisterReceiver(smsReceiver)
            } catch (e: Exception) {
                // Receiver not registered
            }
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("details", details)

        super.onSaveInstanceState(outState)
    }
}
