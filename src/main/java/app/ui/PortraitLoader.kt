/*
 * Picks an avatar for a preset string. A preset whose name is in the remote NAMES list loads
 * portraits.png through AvatarDrawableCallback, and anything else loads unknown_user.png through
 * UnknownAvatarCallback. Both return the drawable to callback with the same index.
 */
package app.ui

import android.content.res.Resources
import com.sellerex.id.SupercellId

class PortraitLoader(
    val resources: Resources,
    val callback: PortraitCallback
) : (Int, String?) -> Unit {

    override fun invoke(i: Int, str: String?) {
        val preset: ThemePreset? = if (str != null) ThemePreset.parse(str) else null
        var index = -1
        if (preset != null) {
            val name = preset.name
            if (name != null) {
                val remoteConfigurationListOfStrings =
                    SupercellId.getRemoteConfigurationListOfStrings(RemoteConfigurationKey.NAMES)
                // A missing remote list leaves index at -1, which is handled the same as an
                // unlisted name.
                index = remoteConfigurationListOfStrings?.indexOf(name) ?: -1
            }
        }
        // Presets whose name is not in the remote list fall back to the unknown avatar
        if (preset == null || index < 0) {
            SupercellId.sharedServices.localeManager.loadImage("unknown_user.png", UnknownAvatarCallback(this, i))
        } else {
            SupercellId.sharedServices.localeManager.loadImage("portraits.png", AvatarDrawableCallback(this, preset, i))
        }
    }
}
