/*
 * Kind 0 builds a MainInsetsListener around this loader. Other kinds read the owner's stored
 * profile JSON from the IdProfiles preferences under userId. When that JSON parses, they reset the
 * repository from it and set the onboarding flag.
 */
package app.ui2

import app.account.state.ProfileRepository
import app.account.state.ResetFromPersistentStorage
import app.account.state.SetNeedsOnboardingTo
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdProfile
import org.json.JSONException
import org.json.JSONObject

class LazyProfileLoader(val owner: Any, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {

        if (kind == 0) {
            return MainInsetsListener(this)
        } else {

            val profileStorage = (owner as ProfileRepository).context.getSharedPreferences("IdProfiles", 0)
            val profileJson = profileStorage?.getString(owner.userId, null)
            val profile = profileJson?.let {
                var result: IdProfile? = null
                // Malformed JSON leaves result null, so a bad entry is treated like a missing one
                // and nothing is updated.
                try {
                    result = IdProfile(JSONObject(it))
                } catch (e: JSONException) {
                }

                result

            }

            // Returns Unit after both updates, or null when no profile was stored or it did not
            // parse.
            return profile?.let { profile1 ->
                owner.update(ResetFromPersistentStorage(profile1))
                val accountState = SupercellId.sharedServices.notificationBadge
                accountState.update(SetNeedsOnboardingTo(profile1.needsOnboarding))
                Unit
            }
        }
    }
}
