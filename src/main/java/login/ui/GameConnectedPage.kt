/*
 * Shows which game account the login is tied to: the game's icon, name, player nickname and level,
 * each taken from the parent's connected system when present and from the shared configuration
 * otherwise. Views are found through a per-page id cache that is cleared when the view is
 * destroyed.
 */
package login.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.click.ButtonClickListener
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import app.image.setTextKey
import app.image.setSrcKey
import app.image.setTextKeyWithOptions
import app.image.unregisterTextView
class GameConnectedPage : DorbeVelLoginPageBase() {
    override fun injectDependencies() {
        // Reports this screen under its class name each time dependencies are injected.
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun findView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cached = cache[id]
        if (cached == null) {
            val root = view ?: return null
            cached = root.findViewById<View>(id)
            cache[id] = cached
        }
        return cached
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_young_player_login_game_connected_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val gameName = connectedSystem?.game
                ?: SupercellId.sharedServices.configuration.game

        (findView(R.id.systemImageView) as ImageView).let {
            // The icon key comes from the game name, so game Foo loads AppIcon_Foo.png.
            it.setSrcKey("AppIcon_$gameName.png", true)
        }

        (findView(R.id.systemNameLabel) as TextView).let {
            // The name always comes from configuration, even when a connected system is present.
            it.setTextKey(SupercellId.sharedServices.configuration.gameLocalizedNameKey, null)
        }

        val nickname = connectedSystem?.nickname
                ?: SupercellId.sharedServices.configuration.gameAccountNickname

        (findView(R.id.systemNicknameLabel) as TextView).let {
            it.text = nickname
            it.visibility = if (nickname.isBlank()) View.GONE else View.VISIBLE
        }

        val levels = connectedSystem?.levels

        (findView(R.id.systemLevelLabel) as TextView).let {
            // A level line needs both a non-blank nickname and levels; a blank nickname hides both
            // labels.
            if (!nickname.isBlank() && levels != null) {
                // Levels become options keyed from 1, so [a, b] gives 1 to a and 2 to b.
                it.setTextKeyWithOptions("player_level_info_$gameName", levels.mapIndexed { index, s -> (index + 1).toString() to s }.toMap())
                it.visibility = View.VISIBLE
            } else {
                it.unregisterTextView()
                it.text = null
                it.visibility = View.GONE
            }
        }

        (findView(R.id.okButton) as Button).setOnClickListener(ButtonClickListener(2, this))
    }

    override fun onContentReset() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
