/*
 * Fills the connected-game page each time it is selected. It sets the game icon and localized
 * name, the account nickname, and a level line built from numbered level components. Values come
 * from connectedSystem when it is present, otherwise from the shared configuration. The OK button
 * hands its click to a GameListClickListener bound to this fragment.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.account.games.GameListClickListener
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import kotlinx.android.synthetic.main.fragment_login_game_connected_page.*
import app.image.setTextKey
import app.image.setSrcKey
import app.image.setTextKeyWithOptions
import app.image.unregisterTextView
class LoginGameConnectedFragment : BaseLoginFragment() {

    override fun initSupercellId() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun onPageSelected() {
        val system = connectedSystem
        // gameId is used for both the icon key and the level text key, so a game "g" gives
        // "AppIcon_g.png" and "player_level_info_g".
        val gameId = system?.game
            ?: SupercellId.sharedServices.configuration.game

        systemImageView.setSrcKey("AppIcon_$gameId.png", true)

        systemNameLabel.setTextKey(SupercellId.sharedServices.configuration.gameLocalizedNameKey, null)

        val systemNickname = connectedSystem?.nickname
            ?: SupercellId.sharedServices.configuration.gameAccountNickname
        systemNicknameLabel.text = systemNickname
        // A blank nickname, such as "" or only spaces, hides this label and also hides the level
        // line below.
        systemNicknameLabel.visibility = if (systemNickname.isBlank()) View.GONE else View.VISIBLE

        val levels = connectedSystem?.levels
        if (!systemNickname.isBlank() && levels != null) {
            // Level components are passed as numbered placeholders "1", "2", ...
            systemLevelLabel.setTextKeyWithOptions(
                "player_level_info_$gameId",
                levels.mapIndexed { index, component ->
                    (index + 1).toString() to component
                }.toMap()
            )
            systemLevelLabel.visibility = View.VISIBLE
        } else {
            // Drops any binding that an earlier setTextKeyWithOptions call left on the label,
            // before the text is cleared and the label hidden.
            systemLevelLabel.unregisterTextView()
            systemLevelLabel.text = null
            systemLevelLabel.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_game_connected_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        okButton.setOnClickListener {
            GameListClickListener(this@LoginGameConnectedFragment, 2).onClick(it as Button)
        }
    }

}
