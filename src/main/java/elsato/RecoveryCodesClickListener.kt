/*
 * Handles clicks in four roles chosen by kind. Kind 0 copies the formatted recovery codes to the
 * clipboard and shows a tooltip that closes after 2000 ms, and any failure there becomes a general
 * error message. Kind 1 passes the click to the notification. Kinds 2 and above disable the page's
 * OK and Cancel buttons before submitting.
 */
package elsato

import android.content.ClipData
import app.ui2.findCachedView
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.image.replaceExpressions
import app.notifications.FriendRequestReceivedNotification
import app.register.RegisterEnterEmailFragment
import app.ui.frameOnScreen
import app.ui2.FragmentFactories
import app.ui2.mainActivity
import app.dorbevel.register.DorbeVelRegisterPinFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

/**
 * What target must be depends on kind: 0 expects RecoveryCodesFragment, 1
 * FriendRequestReceivedNotification, 2 RegisterEnterEmailFragment, and any other value
 * DorbeVelRegisterPinFragment. A mismatch throws ClassCastException.
 */
class RecoveryCodesClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as RecoveryCodesFragment
                try {
                    // A missing activity or clipboard throws, so control goes to the catch and the
                    // error message is shown.
                    val clipboard = fragment.mainActivity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                        ?: throw Exception()

                    val elsaTo = fragment.getElsaToDetails()
                    val recoveryCodes = elsaTo?.recoveryCodes

                    // Each code is cut into groups of four joined by spaces, one code per line:
                    // codes ABCDEFGH and IJKL become "ABCD EFGH" then "IJKL". With no details or
                    // no codes the result is null.
                    val clip = elsaTo?.let { _ ->
                        recoveryCodes?.let { codes ->
                            codes.map { it.chunked(4).joinToString(" ") }.joinToString("\n")
                        }
                    }

                    val statsServices = SupercellId.sharedServices
                    val clipLabel = statsServices.localeManager.getString("account_protection_recovery_codes_copy_label") ?: ""
                    // The template is used only if it contains [codes], and replaceExpressions
                    // then fills it through CodesTextAppender with the formatted codes. A missing
                    // template, or one without the placeholder, leaves null, so the plain codes
                    // are copied.
                    val clipFormat = statsServices.localeManager.getString("account_protection_recovery_codes_copy_template")
                        ?.let { if("[codes]" in it) it else null }
                        ?.let { format ->
                            replaceExpressions(format, CodesTextAppender(clip ?: ""))
                        }

                    clipboard.setPrimaryClip(ClipData.newPlainText(clipLabel, clipFormat ?: clip))

                    fragment.mainActivity?.showDialog(
                            FragmentFactories.newTooltipFragment(
                                    view.frameOnScreen.also {
                                        // Only the horizontal edges are inset, by a value scaled
                                        // from 12 with DisplayDensity.scale. The vertical inset is
                                        // 0.
                                        it.inset(
                                                androidx.lifecycle.q0_2.i(12 * com.android.billingclient.api.DisplayDensity.scale),
                                                0
                                        )
                                    },
                                    R.layout.fragment_enable_account_protection_recovery_codes_page_copied_dialog_content,
                                    autoDismissAfter = 2000L
                            ),
                            "popupDialog"
                    )
                } catch (exception: Exception) {
                    // Any exception in this branch ends here, including the one thrown above for a
                    // missing clipboard.
                    fragment.mainActivity?.showErrorMessage("general", null)
                }
            }
            1 -> {
                // The notification's own click handling logs the click, dismisses it and shows
                // the sender's profile.
                val notification = target as FriendRequestReceivedNotification
                notification.onHidden()
            }
            2 -> {
                val fragment = target as RegisterEnterEmailFragment
                (fragment.findCachedView(R.id.okButton) as WidthAdjustingMultilineButton).isEnabled = false
                (fragment.findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton).isEnabled = false

                // The page's own OK handling sends the email (a click runs it whether or not the
                // button is enabled).
                fragment.requireView().findViewById<View>(R.id.okButton).performClick()
            }
            else -> {
                // Both buttons are disabled first, as in kind 2, and then submitPin runs for the
                // fragment.
                val fragment = target as DorbeVelRegisterPinFragment
                (fragment.findCachedView(R.id.okButton) as WidthAdjustingMultilineButton).isEnabled = false
                (fragment.findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton).isEnabled = false

                DorbeVelRegisterPinFragment.submitPin(fragment)
            }
        }
    }
}
