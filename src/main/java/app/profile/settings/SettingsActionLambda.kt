/*
 * Runs one of two deferred actions picked by kind. Kind 0 opens the configured game help link
 * through the GeneralSettingsFragment's main activity. Any other kind restores a DonationSession's
 * client state from private shared preferences, keyed by its donation id, and resets the session
 * to it. The target must be of the type its kind expects.
 */
package app.profile.settings

import android.content.Context
import app.account.ClientState
import app.account.state.DonationSession
import app.account.state.ResetToState
import app.ui2.mainActivity
import app.ui2.openUrl
import com.sellerex.id.SupercellId
import org.json.JSONException
import org.json.JSONObject

class SettingsActionLambda(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = (target as GeneralSettingsFragment).mainActivity
                if (activity != null) {
                    val url = SupercellId.sharedServices.configuration.gameHelpLink!!
                    activity.openUrl(url)
                }
            }
            else -> {
                val state = target as DonationSession
                val prefs = state.context.getSharedPreferences("ClientState", Context.MODE_PRIVATE)
                var loaded: ClientState? = null
                if (prefs != null) {
                    val key = state.donationId
                    // A key never saved returns null and leaves loaded unset.
                    val raw = prefs.getString(key, null)
                    if (raw != null) {
                        try {
                            val root = JSONObject(raw)
                            loaded = ClientState(root)
                        } catch (_: JSONException) {
                        }
                    }
                }
                // Nothing stored or the stored JSON is unreadable: start from an empty state
                if (loaded == null) {
                    loaded = ClientState()
                }
                // This branch resets the session on every run, to either the stored state or a new
                // empty one.
                state.update(ResetToState(loaded))
            }
        }
    }
}
