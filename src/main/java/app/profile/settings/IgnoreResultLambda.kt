package app.profile.settings

import app.account.SetProfileResponse

/**
 * Success callback for updates whose response is not needed; the result is discarded.
 */
object IgnoreResultLambda : (SetProfileResponse) -> Unit {
    override fun invoke(response: SetProfileResponse) {
    }
}
