/*
 * Lazy value provider split by `kind`. 0 reads a list padding in pixels from an
 * InviteFriendsFragment, and any other value builds a picture picker for an image editor fragment.
 */
package app.onboarding

import androidx.fragment.app.Fragment
import app.profile.image.ProfileImageEditorFragment
import app.profile2.ProfilePicturePicker
import com.sellerex.id.R
import kotlin.jvm.internal.Lambda

internal class DimensionProvider(private val kind: Int, private val fragment: Fragment) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> return (fragment as InviteFriendsFragment).resources.getDimensionPixelSize(R.dimen.list_padding_horizontal)
            else -> {
                val editor = fragment as ProfileImageEditorFragment
                // The editor is passed as both constructor arguments.
                return ProfilePicturePicker(editor, editor)
            }
        }
    }
}
