/*
 * Shows the game system connected to the login: its icon, localized name, nickname and, when
 * present, level info. The game and the nickname fall back to the configured values when the login
 * flow has no connected system. Views are looked up through a per-fragment id cache that is
 * emptied on content reset and when the view is destroyed, so views from an old layout are not
 * reused. The OK button moves the app into the profile state.
 */
package login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.image.setTextKeyWithOptions
import app.image.unregisterTextView
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import app.image.setTextKey
import app.image.setSrcKey
class ConnectedSystemFragment : LoginBaseFragment() {
    private var `_$_findViewCache`: HashMap<Int, View?>? = null

    override fun onFocused() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    /**
     * Creates the cache lazily. A miss falls back to findViewById on the current view, and a null
     * result is not cached, so a lookup before the view exists returns null and a later call tries
     * again.
     */
    fun findCachedView(id: Int): View? {
        if (`_$_findViewCache` == null) {
            `_$_findViewCache` = HashMap()
        }
        var view = `_$_findViewCache`?.get(id)
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            `_$_findViewCache`?.put(id, view)
        }
        return view
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_login_game_connected_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val game = connectedSystem?.game ?: SupercellId.sharedServices.configuration.game
        val systemImageView = findCachedView(R.id.systemImageView) as ImageView
        systemImageView.setSrcKey("AppIcon_$game.png", true)
        val systemNameLabel = findCachedView(R.id.systemNameLabel) as TextView
        systemNameLabel.setTextKey(SupercellId.sharedServices.configuration.gameLocalizedNameKey, null)
        val nickname = connectedSystem?.nickname ?: SupercellId.sharedServices.configuration.gameAccountNickname
        val systemNickNameLabel = findCachedView(R.id.systemNicknameLabel) as TextView
        systemNickNameLabel.text = nickname
        systemNickNameLabel.visibility = if (nickname.isBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        val systemLevels: Iterable<String>? = connectedSystem?.levels
        val systemLevelTextLabel = findCachedView(R.id.systemLevelLabel) as TextView
        if (!nickname.isBlank() && systemLevels != null) {
            // Level info shows only with a nonblank nickname and a level list, and each level
            // becomes a numbered option: levels ["12", "3"] give {"1" to "12", "2" to "3"} for the
            // player_level_info text key.
            systemLevelTextLabel.setTextKeyWithOptions("player_level_info_$game", systemLevels.mapIndexed { index, s -> (index + 1).toString() to s }.toMap())
            systemLevelTextLabel.visibility = View.VISIBLE
        } else {
            systemLevelTextLabel.unregisterTextView()
            systemLevelTextLabel.text = null
            systemLevelTextLabel.visibility = View.GONE
        }
        val okButton = findCachedView(R.id.okButton) as Button
        okButton.setOnClickListener {
            // The button is disabled before the profile state is entered, so a second tap cannot
            // enter it again, and nothing happens if the fragment has no main activity.
            mainActivity?.let { mainActivity ->
                (mainActivity.findCachedView(R.id.okButton) as Button).isEnabled = false
                SupercellId.enterProfileState(mainActivity)
            }
        }
    }

    override fun onContentReset() {
        `_$_findViewCache`?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
