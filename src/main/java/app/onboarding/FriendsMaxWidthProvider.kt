/*
 * Reads the onboarding friends maximum width, in pixels, from the fragment's resources.
 */
package app.onboarding

import com.sellerex.id.R
import kotlin.jvm.internal.Lambda

internal class FriendsMaxWidthProvider(private val fragment: InviteFriendsFragment) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return fragment.resources.getDimensionPixelSize(R.dimen.onboarding_friends_max_width)
    }
}
