/*
 * Single shared callback that accepts any result, including null, and discards it.
 */
package app.profile.settings

import app.account.SetProfileResponse

object IgnoreResultLambda : (Any?) -> Unit {
    override fun invoke(response: Any?) {
    }
}
