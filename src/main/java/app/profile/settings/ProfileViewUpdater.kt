/*
 * Redraws the settings profile section from a profile state: the tag line, nickname, change-name
 * button colour and account-protection panel. It returns early when the fragment has no view or
 * the state is null, so it can run after the view is destroyed. The protection panel is hidden
 * when the configuration sets isDorbeVel or remote config turns SHOW_ACCOUNT_PROTECTION off.
 * Otherwise its icon, label and button text show whether protection is set, and the panel is made
 * visible last.
 */
package app.profile.settings

import androidx.core.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.account.state.ProfileState
import app.ui.InviteUtils
import app.ui.RemoteConfigKey
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import java.util.Date
import app.image.setTextKey
import app.image.setSrcKey
import app.image.setTextKeyWithOptions
class ProfileViewUpdater(private val owner: GeneralSettingsFragment) : (ProfileState?) -> Unit {
    override fun invoke(state: ProfileState?) {
        if (owner.view == null || state == null) return
        val tagView = owner.requireView().findViewById<TextView>(R.id.tag_text_view)
        val code = state.profile.identifier
        // The tag prefers the formatted identifier; with no identifier, or when formatting yields
        // null, it falls back to the app account's account string, and it stays null if neither
        // exists.
        var tag = if (code == null) null else InviteUtils.formatSupercellId(code)
        if (tag == null) {
            val acc = state.profile.account.appAccount
            tag = acc?.account
        }
        tagView.setText(tag)

        val nameView = owner.requireView().findViewById<TextView>(R.id.nickname_text_view)
        nameView.setText(state.profile.name)

        val btn = owner.requireView().findViewById<Button>(R.id.change_name_button)
        val btn2 = owner.requireView().findViewById<Button>(R.id.change_name_button)
        val ctx = btn2.context
        val now = Date()
        // The nickname can be changed again once its cooldown date has passed
        val canChange = now >= state.profile.nameChangeAllowedAt
        val colorRes = if (canChange) R.color.text_blue else R.color.gray80
        btn.setTextColor(ContextCompat.getColor(ctx, colorRes))

        val protectInfo = state.profile.elsaTo
        val info = SupercellId.sharedServices.configuration
        // The hide branch returns before any protection view is filled, so it also skips the
        // VISIBLE step at the end.
        if (info.isDorbeVel || !SupercellId.getRemoteConfigurationBoolean(RemoteConfigKey.SHOW_ACCOUNT_PROTECTION)) {
            val layout = owner.requireView().findViewById<LinearLayout>(R.id.accountRecoveryView)
            layout.setVisibility(View.GONE)
            return
        }

        if (protectInfo != null) {
            val icon = owner.requireView().findViewById<ImageView>(R.id.account_recovery_icon)
            icon.setSrcKey("account_protection_icon_enabled.png", true)
            val label = owner.requireView().findViewById<TextView>(R.id.account_recovery_label)
            val phone = protectInfo.value
            // The phone number is shown only for a PHONE-type method with a non-null value; any
            // other type, or a null value, shows "-".
            val phoneVal = if (phone != null && protectInfo.type == "PHONE") phone else "-"
            val params = mapOf(
                Pair("codes", protectInfo.remainingCodes.toString()),
                Pair("phone number", phoneVal)
            )
            label.setTextKeyWithOptions("account_settings_account_protection_enabled", params)
            val btn = owner.requireView().findViewById<Button>(R.id.account_recovery_button)
            btn.setTextKey("account_settings_account_protection_btn_reset", null)
        } else {
            val icon = owner.requireView().findViewById<ImageView>(R.id.account_recovery_icon)
            icon.setSrcKey("account_protection_icon_disabled.png", true)
            val label = owner.requireView().findViewById<TextView>(R.id.account_recovery_label)
            label.setTextKey("account_settings_account_protection_disabled", null)
            val btn = owner.requireView().findViewById<Button>(R.id.account_recovery_button)
            btn.setTextKey("account_settings_account_protection_btn_activate", null)
        }

        val layout = owner.requireView().findViewById<LinearLayout>(R.id.accountRecoveryView)
        layout.setVisibility(View.VISIBLE)
    }
}
