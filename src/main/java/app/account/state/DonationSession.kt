/*
 * Holds the client state for one donation and saves each later change while a donation id is
 * present.
 */
package app.account.state

import kotlinx.coroutines.CompletableDeferred
import android.content.Context
import app.account.ClientState
import app.profile.settings.SettingsActionLambda
import app.ui.AsyncUtils
class DonationSession(
    val context: Context,
    val donationId: String?
) : ObservableState<ClientState>() {
    init {
        // Without a usable id the state starts as an empty ClientState; that first set has no old
        // value, so it is not saved.
        if (donationId != null && !donationId.isEmpty()) {
            AsyncUtils.launchAsync(SettingsActionLambda(this, 1))
        } else {
            this.update(ResetToState(ClientState()))
            CompletableDeferred(Unit)
        }
    }

    override fun onValueChanged(oldValue: ClientState?, newValue: ClientState?) {
        // Saving needs both values and a real difference, so the first null-to-value set and equal
        // repeats are skipped.
        if (oldValue != null && newValue != null && oldValue != newValue) {
            val donationId = this.donationId
            if (donationId != null && !donationId.isEmpty()) {
                AsyncUtils.launchAsync(SaveClientState(this, newValue))
            }
        }
    }
}
