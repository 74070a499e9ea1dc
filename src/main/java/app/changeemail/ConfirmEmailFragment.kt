/*
 * Shows the last confirmation step of an email change: the subtitle names the new address in black
 * and the info text names the current one in bold, both rebuilt from changeEmailDetails on view
 * creation and whenever the page is selected. The positive button leads to confirmEmailChange,
 * which submits both authentication tokens; the negative button clears the pending change and goes
 * back. While its view exists, the fragment listens for dismissed dialogs, which re-enable the
 * buttons a click disabled.
 */
package app.changeemail

import androidx.core.content.res.ResourcesCompat
import androidx.core.content.ContextCompat
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiException
import com.android.billingclient.api.SpanAppender
import app.ui.CustomTypefaceSpan
import app.ui.EmailValidator
import app.ui.launchWithCallbacks
import app.ui.mapFail
import app.ui.thenBackground
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.util.HashMap
import app.image.setTextKeyWithReplacements
import app.image.bold
class ConfirmEmailFragment : AccountFragmentBase(), DialogListener {

    /**
     * Maps view ids to found views; created lazily by findCachedView and emptied by
     * onContentReset.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private val stepId = 2

    override fun initServices() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun getTitleResId(): Int? {
        return stepId
    }

    /**
     * Text is rebuilt from the current details each time the page is shown.
     */
    override fun onPageSelected() {
        updateSubtitles()
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    fun updateSubtitles() {
        // Nothing is rebuilt unless both addresses are known; if either is null, the texts stay as
        // they were.
        val currentEmail = changeEmailDetails?.currentEmail ?: return
        val futureEmail = changeEmailDetails?.futureEmail ?: return

        // Nullable cast, so this also runs safely when onPageSelected fires without a view.
        val subtitleView = findCachedView(R.id.subtitleTextView) as TextView?
        if (subtitleView != null) {
            val colorSpan = SpannableStringBuilder()
            val displayedFutureEmail = EmailValidator.formatEmail(futureEmail)
            val color = ContextCompat.getColor(requireContext(), R.color.black)
            // Only the formatted new address gets the colour span, and that span text then
            // replaces the "email address" placeholder of the text key.
            SpanAppender.appendWithSpan(colorSpan, displayedFutureEmail, ForegroundColorSpan(color), 33)
            subtitleView.setTextKeyWithReplacements("account_settings_change_email_confirm_subtitle",
                    arrayOf("email address" to colorSpan), null)
        }

        val infoTextView = findCachedView(R.id.infoTextView) as TextView?
        if (infoTextView != null) {
            val boldCurrentEmail = SpannableStringBuilder()
            val displayedCurrentEmail = EmailValidator.formatEmail(currentEmail)
            // The !! makes a missing bold font throw here instead of falling back to plain text.
            val typefaceSpan = ResourcesCompat.getFont(requireContext(), R.font.supercell_text_android_bd)!!.let { CustomTypefaceSpan(it) }
            SpanAppender.appendWithSpan(boldCurrentEmail, displayedCurrentEmail, typefaceSpan, 33)
            infoTextView.setTextKeyWithReplacements("account_settings_change_email_confirm_info",
                    arrayOf("email address" to boldCurrentEmail), null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_email_confirm_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registration is undone in onDestroyView; between the two, every dismissed dialog
        // re-enables the buttons through onDialogDismissed.
        mainActivity?.addDialogListener(this)
        // The texts are filled before the button listeners are attached; both listeners use kind
        // 0, which disables the two buttons before acting.
        updateSubtitles()

        (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).setOnClickListener(DialogButtonClickListener(0, this))
        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).setOnClickListener(ConfirmButtonClickListener(this, 0))
    }

    /**
     * The casts need live buttons, so this must only run between addDialogListener in
     * onViewCreated and removeDialogListener in onDestroyView.
     */
    override fun onDialogDismissed(dialog: BaseDialogFragment) {
        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled = true
        (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering before the cache is cleared keeps a later dialog dismissal from looking up
        // buttons in a view that no longer exists.
        mainActivity?.removeDialogListener(this)
        onContentReset()
    }

    override fun onContentReset() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    companion object {

        @JvmStatic
        fun confirmEmailChange(self: ConfirmEmailFragment) {
            // A missing token throws ApiException("generic") right here, before any request is
            // made, so it reaches the caller of this method rather than ChangeEmailErrorHandler.
            val currentAuthToken = self.changeEmailDetails?.currentEmailAuthenticationToken
                    ?: throw ApiException("generic")
            val futureAuthToken = self.changeEmailDetails?.futureEmailAuthenticationToken
                    ?: throw ApiException("generic")
            val submitConfirmationResponse = SupercellId.sharedServices.scidApi.accountFlow
                    .submitChangeEmailConfirmation(currentAuthToken, futureAuthToken)
            // launchWithCallbacks receives the fragment itself, which is the first argument the
            // error function is given.
            val confirmationSubmittedResponse = submitConfirmationResponse.thenBackground(ServicesLookup)
            // Once the change is made the profile is refreshed; success then goes to
            // ClearEmailChangeFunction, and failure to ChangeEmailErrorHandler.
            confirmationSubmittedResponse.launchWithCallbacks(self, ClearEmailChangeFunction, ChangeEmailErrorHandler)
        }
    }
}
