/*
 * One function object with two behaviours picked by mode. Mode 0 checks that a String is not
 * blank. Any other mode pushes a ProfileState to the shared profile setter, with imageUrl
 * preferred over avatarImage and support tier 0 when absent.
 */
package app.image

import app.account.state.ProfileState
import com.sellerex.id.SupercellId

class ProfileAction(private val mode: Int) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        return when (mode) {
            // The cast throws when the value is null or not a String.
            0 -> !(value as String).isBlank()

            else -> {
                val state = value as ProfileState?
                SupercellId.setProfile(
                    state?.profile?.name,
                    state?.profile?.imageUrl ?: state?.profile?.avatarImage,
                    state?.profile?.supportTier ?: 0)
                Unit
            }
        }
    }

    companion object {
        val BLANK_CHECK = ProfileAction(0)
        val PROFILE_SYNC = ProfileAction(1)
    }
}
