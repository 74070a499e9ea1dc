/*
 * Gives the game screen's code its own names for members of IdGame, MyAvatarView, the row binders
 * and the activity's link opener. Each property or function only reads or forwards to the member
 * it stands for, and none adds logic or caching. game and descriptor both return the same system,
 * id returns the name, isNew reads the system's flag, and url and helpUrl read the system key and
 * the system id. The binder extension calls the binder directly with its two arguments.
 */
package app.account.games

import android.view.View
import app.ui2.openUrl
import app.account.IdGame
import com.sellerex.id.model.IdSystem
import com.sellerex.id.model.MyProfileImage
import com.sellerex.id.view.MyAvatarView
import java.util.Observable

// The names the game screen's files use for members that stand elsewhere under another name.

/** The game screen's list adapter, under the name the row binders and listeners use. */
typealias FriendListAdapter = GameItemDelegate

/** The game's system (its name, links and season), as the click listeners name it. */
val IdGame.game: IdSystem
    get() = system

/** The game's system, as the screen's analytics names it. */
val IdGame.descriptor: IdSystem
    get() = system

/** The game's name, which keys its texts, images and the client state's seen games. */
val IdGame.id: String
    get() = name

/** A game not seen yet in the account's list of games. */
fun IdGame.isNew(): Boolean = system.isNew

/** The account has this game connected, so it has a nickname and score there. */
val IdGame.hasAccount: Boolean
    get() = isConnected

/** The account's nickname in this game. */
val IdGame.nickname: String?
    get() = connectedName

/** The account's score in this game, which ranks it among its friends. */
val IdGame.level: Int?
    get() = connectedVersion

/** The link that opens the installed game. */
val IdGame.url: String?
    get() = systemKey

/** The store page of the game, for a game not connected yet. */
val IdGame.helpUrl: String?
    get() = systemId

/** Runs a row binder once at bind time, before any change notification. */
internal fun ((Observable?, Any?) -> Unit).updateAlpha(state: Observable?, newState: Any?) = invoke(state, newState)

/** Shows the player's own image in this avatar view. */
internal fun MyAvatarView.bindProfileImage(image: MyProfileImage) = MyAvatarView.bindProfileImage(this, image)

/** Opens the game's link; the buttons that call this are shown only when the game has one. */
internal fun openUrl(activity: android.app.Activity, url: String?) {
    // A null url skips the call, so no empty link is ever opened.
    url?.let { activity.openUrl(it) }
}
