/*
 * Shows a confirmation popup before an email change. The title shows the current email, taken from
 * the "currentEmailKey" argument and tinted gray. The two buttons pass the choice to the cancel
 * and confirm listeners, and the cancel path reports it through resultListener. When the view is
 * built, the container springs in from 80% scale. The confirm path's error handler calls back into
 * setLoading to re-enable the buttons after a failed request.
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import app.profile.settings.ChangeEmailDecisionLambda
import app.ui.TextFormatting
import app.ui2.BaseDialogFragment
import app.ui2.ButtonType
import com.android.billingclient.api.SpanAppender
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setTextKeyWithReplacements
class ChangeEmailDialog : BaseDialogFragment() {

  /**
   * It receives this dialog, the button pressed, the current email and a nullable fourth value.
   * While it is null, cancel still dismisses but reports nothing, because the call is null-safe.
   */
  var resultListener: ((ChangeEmailDialog, ButtonType, String, String?) -> Unit)? = null

  /**
   * Assigns the listener directly, so any earlier listener is replaced.
   */
  fun setResultListener(resultListener: ChangeEmailDecisionLambda) {
    this.resultListener = resultListener
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_change_email_dialog, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Clicks on the root view, outside the buttons, go to BackButtonClickListener with this
    // dialog.
    view.setOnClickListener(BackButtonClickListener(this))

    // Without the email argument the title stays unset, the buttons get no listeners, and the
    // scale-in never runs.
    val email = arguments?.getString("currentEmailKey") ?: return

    val emailText = SpannableStringBuilder()
    SpanAppender.appendWithSpan(emailText, TextFormatting.forDisplay(email),
      ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.gray40)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    view.findViewById<TextView>(R.id.title).setTextKeyWithReplacements("account_settings_change_email_popup_title",
      arrayOf(Pair("email address", emailText)), null)
    view.findViewById<WidthAdjustingMultilineButton>(R.id.negative_button)
      .setOnClickListener(ChangeEmailCancelListener(this, view, email))
    view.findViewById<WidthAdjustingMultilineButton>(R.id.positive_button)
      .setOnClickListener(ChangeEmailConfirmListener(this, view, email))

    val springView = view.findViewById<LinearLayout>(R.id.dialog_container)
    // Starting at 80% lets both springs below grow the container to full size. A damping of 0.3 is
    // below 1, so it overshoots past 1 and bounces back before settling. A stiffness of 400 lies
    // between the library's low (200) and medium (1500) presets.
    springView.scaleX = 0.8f
    springView.scaleY = 0.8f
    val scaleXAnimation = SpringAnimation(springView, DynamicAnimation.SCALE_X, 1f)
    scaleXAnimation.spring.setDampingRatio(0.3f)
    scaleXAnimation.spring.setStiffness(400f)
    scaleXAnimation.start()
    val scaleYAnimation = SpringAnimation(springView, DynamicAnimation.SCALE_Y, 1f)
    scaleYAnimation.spring.setDampingRatio(0.3f)
    scaleYAnimation.spring.setStiffness(400f)
    scaleYAnimation.start()
  }

  override fun clearViewCache() {
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /** The dialog's back handling: the animated dismiss, as DialogWrapper does on a back press. */
  fun onBackPressed() = dismissWithAnimation()

  /**
   * Shows whether the PIN request to the current email is running: both buttons stay disabled
   * until it ends. [animated] is for callers that fade; the buttons change at once.
   */
  fun setLoading(loading: Boolean, animated: Boolean) {
    // Returns quietly when the view no longer exists, for example when a failure arrives after
    // dismissal.
    val view = view ?: return
    view.findViewById<WidthAdjustingMultilineButton>(R.id.positive_button).isEnabled = !loading
    view.findViewById<WidthAdjustingMultilineButton>(R.id.negative_button).isEnabled = !loading
  }

  companion object {
    const val defaultResult = 0
  }

}
