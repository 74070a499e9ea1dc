/*
 * Page of the change-email flow where the user enters the PIN sent to the new address. The
 * subtitle shows the future email from the shared change-email details and is refreshed each time
 * the page is selected. The PIN field keeps the confirm button's text alpha in step with whether
 * it is full. Confirm sends the stored state and the PIN to the account flow. While its view
 * exists, the fragment is registered as a dialog listener, so any dismissed dialog re-enables its
 * buttons.
 */
package app.changeemail

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.AsyncUtils
import app.ui.TextFormatting
import app.ui.setTextColorAlpha
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import com.android.billingclient.api.SpanAppender
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.PinEntryView
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setTextKey
import app.image.setTextKeyWithReplacements
class ChangeEmailPinFragment : ChangeEmailBaseFragment(), DialogListener {

  companion object {
    @JvmStatic
    fun confirmPin(fragment: ChangeEmailPinFragment) {
      val state = fragment.getChangeEmailDetails()?.futureEmailState
      val pin = fragment.requireView().findViewById<PinEntryView>(R.id.pinEditText).text.toString()

      if (state == null) {
        fragment.mainActivity?.showErrorMessage("generic", null)
        return
      }

      // The confirm button stays clickable when the PIN is short, so an incomplete PIN is rejected
      // here with "invalid_pin".
      if (!fragment.requireView().findViewById<PinEntryView>(R.id.pinEditText).isFull()) {
        fragment.mainActivity?.showErrorMessage("invalid_pin", null)
        return
      }

      AsyncUtils.subscribeUi(SupercellId.sharedServices.scidApi.accountFlow.linkIdentifier(state, pin), fragment,
        ChangeEmailResultHandler.updateEmail, SecondaryErrorHandler)
    }
  }

  override fun initServices() {
    SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
  }

  override fun getTitleResId(): Int? {
    return 1
  }

  /**
   * Rebuilds the subtitle in case the future email changed since the view was created, and clears
   * the PIN so an earlier entry is never reused.
   */
  override fun onPageSelected() {
    showFutureEmailSubtitle()
    view?.findViewById<PinEntryView>(R.id.pinEditText)?.setPin("")
  }

  fun showFutureEmailSubtitle() {
    // Returns with the subtitle unchanged when no future email is stored yet or the view is gone.
    val futureEmail = getChangeEmailDetails()?.futureEmail ?: return
    val subtitleTextView = view?.findViewById<TextView>(R.id.subtitleTextView) ?: return
    val emailText = SpannableStringBuilder()
    SpanAppender.appendWithSpan(emailText, TextFormatting.forDisplay(futureEmail),
      ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    subtitleTextView.setTextKeyWithReplacements("account_settings_change_email_verify_future_email_subtitle",
      arrayOf(Pair("email address", emailText)), null)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_change_email_enter_pin_page, container, false)
  }

  /**
   * The listener is removed along with the view because onDialogDismissed calls requireView, which
   * throws once the view is gone.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    mainActivity?.removeDialogListener(this)
  }

  /**
   * Reacts to any dialog's dismissal, not only dialogs opened from this page.
   */
  override fun onDialogDismissed(dialog: BaseDialogFragment) {
    requireView().findViewById<WidthAdjustingMultilineButton>(R.id.positive_button).isEnabled = true
    requireView().findViewById<WidthAdjustingMultilineButton>(R.id.negative_button).isEnabled = true
  }

  override fun onResume() {
    super.onResume()

    val pinEditText = view?.findViewById<PinEntryView>(R.id.pinEditText) ?: return
    // Posted so the clipboard check runs on the view's message queue after onResume returns, not
    // during it.
    pinEditText.post(pinEditText::testClipboardForPin)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    mainActivity?.addDialogListener(this)

    showFutureEmailSubtitle()

    requireView().findViewById<WidthAdjustingMultilineButton>(R.id.negative_button).setTextKey(
      "account_settings_change_email_verify_future_email_button_negative", null)
    // The negative button goes through the activity's back handling instead of closing the page
    // itself.
    requireView().findViewById<WidthAdjustingMultilineButton>(R.id.negative_button)
      .setOnClickListener {
        mainActivity?.onBackPressed()
      }

    requireView().findViewById<WidthAdjustingMultilineButton>(R.id.positive_button).setTextKey(
      "account_settings_change_email_verify_future_email_button_positive", null)
    requireView().findViewById<WidthAdjustingMultilineButton>(R.id.positive_button)
      .setOnClickListener {
        confirmPin(this)
      }
    // Passes true while the PIN is incomplete. The pin-changed listener below repeats this on
    // every edit, so the alpha follows the PIN's length.
    requireView().findViewById<WidthAdjustingMultilineButton>(R.id.positive_button).setTextColorAlpha(
      !requireView().findViewById<PinEntryView>(R.id.pinEditText).isFull())
    requireView().findViewById<PinEntryView>(R.id.pinEditText).setOnPinChangedListener { pinView, _ ->
      val positiveButton = requireView().findViewById<WidthAdjustingMultilineButton>(R.id.positive_button)
      positiveButton?.setTextColorAlpha(!pinView.isFull())
    }
  }

}
