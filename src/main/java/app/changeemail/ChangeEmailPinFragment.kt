package app.changeemail

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.authentication.SdkInitializer
import app.image.AssetViews
import app.ui.AsyncUtils
import app.ui.TextFormatting
import app.ui.setTextColorAlpha
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.getMainActivity
import app.util.ContextColors
import com.android.billingclient.api.f0_2
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.PinEntryView
import com.sellerex.id.view.WidthAdjustingMultilineButton

class ChangeEmailPinFragment : ChangeEmailBaseFragment(), DialogListener {

  companion object {
    @JvmStatic
    fun confirmPin(fragment: ChangeEmailPinFragment) {
      val state = fragment.getChangeEmailDetails()?.getFutureEmailState()
      val pin = fragment.requireView().findViewById<PinEntryView>(R.id.pinEditText).text.toString()

      if (state == null) {
        fragment.getMainActivity()?.showErrorMessage("generic", null)
        return
      }

      if (!fragment.requireView().findViewById<PinEntryView>(R.id.pinEditText).isFull()) {
        fragment.getMainActivity()?.showErrorMessage("invalid_pin", null)
        return
      }

      AsyncUtils.launchForResult(SupercellId.sharedServices.api.accountIdentifier.linkIdentifier(state, pin), fragment,
        ChangeEmailResultHandler.updateEmail, ChangeEmailFragment.errorHandler)
    }
  }

  override fun initServices() {
    SdkInitializer.initialize(SupercellId)
  }

  override fun getPageId(): Int? {
    return 1
  }

  override fun onHidden() {
    showFutureEmailSubtitle()
    view?.findViewById<PinEntryView>(R.id.pinEditText)?.setPin("")
  }

  fun showFutureEmailSubtitle() {
    val futureEmail = getChangeEmailDetails()?.getFutureEmail() ?: return
    val subtitleTextView = view?.findViewById<TextView>(R.id.subtitleTextView) ?: return
    val emailText = SpannableStringBuilder()
    f0_2.c(emailText, TextFormatting.forDisplay(futureEmail),
      ForegroundColorSpan(ContextColors.get(requireContext(), R.color.black)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    AssetViews.setTextKey(subtitleTextView, "account_settings_change_email_verify_future_email_subtitle",
      arrayOf(Pair("email address", emailText)), null)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_change_email_enter_pin_page, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    getMainActivity()?.removeDialogListener(this)
  }

  override fun onDialogDismissed(dialog: BaseDialogFragment) {
    requireView().findViewById<WidthAdjustingMultilineButton>(R.id.positive_button).isEnabled = true
    requireView().findViewById<WidthAdjustingMultilineButton>(R.id.negative_button).isEnabled = true
  }

  override fun onResume() {
    super.onResume()

    val pinEditText = view?.findViewById<PinEntryView>(R.id.pinEditText) ?: return
    pinEditText.post(pinEditText::fixContextMenu)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    getMainActivity()?.addDialogListener(this)

    showFutureEmailSubtitle()

    AssetViews.setTextKey(requireView().findViewById<WidthAdjustingMultilineButton>(R.id.negative_button),
      "account_settings_change_email_verify_future_email_button_negative", null)
    requireView().findViewById<WidthAdjustingMultilineButton>(R.id.negative_button)
      .setOnClickListener {
        SupercellId.getMainActivity().onBackPressed()
      }

    AssetViews.setTextKey(requireView().findViewById<WidthAdjustingMultilineButton>(R.id.positive_button),
      "account_settings_change_email_verify_future_email_button_positive", null)
    requireView().findViewById<WidthAdjustingMultilineButton>(R.id.positive_button)
      .setOnClickListener {
        confirmPin(this)
      }
    requireView().findViewById<WidthAdjustingMultilineButton>(R.id.positive_button).setTextColorAlpha(
      !requireView().findViewById<PinEntryView>(R.id.pinEditText).isFull())
    requireView().findViewById<PinEntryView>(R.id.pinEditText).setOnPinChangedListener { authCode ->
      val positiveButton = requireView().findViewById<WidthAdjustingMultilineButton>(R.id.positive_button)
      positiveButton?.setTextColorAlpha(!authCode.pin.isFull())
    }
  }

}
