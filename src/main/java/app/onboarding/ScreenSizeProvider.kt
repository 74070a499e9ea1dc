/*
 * Tells whether the fragment's current resources describe a landscape screen that is not a tablet.
 */
package app.onboarding

import app.ui2.isLandscapeNotTablet
import kotlin.jvm.internal.Lambda

internal class ScreenSizeProvider(private val fragment: InviteFriendsFragment) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        val resources = fragment.resources
        return isLandscapeNotTablet(resources)
    }
}
