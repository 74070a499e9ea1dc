package app.account.games

import androidx.fragment.app.Fragment
import app.profile2.ProfilePicturePicker
import app.ui.RemoteConfigKey
import com.sellerex.id.SupercellId

/**
 * type 0 checks whether this game is in the donate-pass config list. Other types build a
 * ProfilePicturePicker for a ProfileImageFragment.
 */
class GameDonatePassCheck(val type: Int, val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                val gameName = (fragment as GameFragment).gameName
                // Gives false when the game name or the config list is missing.
                gameName?.let {
                    SupercellId.getRemoteConfigurationListOfStrings(RemoteConfigKey.SHOW_GAME_DONATE_PASS)?.contains(it)
                } == true
            }

            else -> {
                val assetViews = fragment as app.onboarding.ProfileImageFragment
                ProfilePicturePicker(assetViews, assetViews)
            }
        }
    }
}
