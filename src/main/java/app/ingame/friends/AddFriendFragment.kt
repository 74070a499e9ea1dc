/*
 * Runs the in-game add-friend screen: it inflates the layout, wires its entries and keeps the
 * profile card and the friend-request badge in step with shared services. profileUpdater and
 * friendRequestsUpdater are added as listeners in onAttach and removed in onDetach. Both draw
 * through findCachedView, which returns null while no view exists, so calls before onViewCreated
 * or after onDestroyView draw nothing. For that reason onViewCreated applies the current values
 * itself before asking for a friends refresh.
 */
package app.ingame.friends

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.authentication.ButtonClickListener
import app.crypto.hasSystemFeature
import app.ui2.CancelOkClickListener
import app.ui2.DialogButtonClickListener
import app.ui2.ScrollToolbarFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineTextView
import java.lang.ref.WeakReference
import java.util.HashMap

class AddFriendFragment : ScrollToolbarFragment() {
  /**
   * Id-to-view cache, created on first lookup. A null entry counts as a miss, so an id that was
   * not found is looked up again on every call.
   */
  private var viewCache: HashMap<Int, View?>? = null
  private var pendingRefresh: Boolean = false

  private val profileUpdater = ProfileUpdater(this)
  private val friendRequestsUpdater = FriendRequestsBadgeUpdater(this)

  override fun onContentReset() {
    viewCache?.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing after the view is torn down keeps a recreated view from getting cached views that
    // belong to the old hierarchy.
    onContentReset()
  }

  fun findCachedView(id: Int): View? {
    if (viewCache == null) {
      viewCache = HashMap()
    }

    var view = viewCache!![id]
    if (view == null) {
      val root = this.view ?: return null
      view = root.findViewById(id)
      viewCache!!.put(id, view)
    }

    return view
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_ingame_add_friend, container, false)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    val supercellId = SupercellId
    supercellId.sharedServices.profile.addListener(profileUpdater)
    supercellId.sharedServices.friends.addListener(friendRequestsUpdater)
  }

  override fun onDetach() {
    super.onDetach()
    val supercellId = SupercellId
    supercellId.sharedServices.profile.removeListener(profileUpdater)
    supercellId.sharedServices.friends.removeListener(friendRequestsUpdater)
  }

  override fun onResume() {
    super.onResume()
    pendingRefresh = false
    SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val supercellId = SupercellId
    val drawCloseIcon = !supercellId.isOnline
    (findCachedView(R.id.profile_name) as WidthAdjustingMultilineTextView?)?.let {
      val reference = WeakReference(it)
      // Offline shows the game's app icon ("AppIcon_" plus the configured game plus ".png") and
      // passes true as ProfileIconScaler's isLarge; online shows AccountIcon.png at the wider
      // size. The text view is held weakly, so the loader's callback drops it if it goes away
      // before the image arrives.
      val assetName = if (drawCloseIcon)
        "AppIcon_${supercellId.sharedServices.configuration.game}.png" else
        "AccountIcon.png"
      supercellId.sharedServices.localeManager.loadImage(assetName, ProfileIconScaler(reference, drawCloseIcon))
    }

    (findCachedView(R.id.my_code_info_button) as ImageButton?)?.setOnClickListener(ButtonClickListener(1, this))

    val context = view.context
    // Scanning needs a camera, so on devices without that feature the entry is hidden rather than
    // given a click handler.
    if (context.hasSystemFeature("android.hardware.camera")) {
      (findCachedView(R.id.scan_friends_code) as LinearLayout).setOnClickListener(IngameClickHandler(0, this))
    } else {
      (findCachedView(R.id.scan_friends_code) as LinearLayout).visibility = View.GONE
    }

    (findCachedView(R.id.share_invite) as LinearLayout).setOnClickListener(ShareInviteClickListener(this))

    (findCachedView(R.id.friend_requests) as ConstraintLayout).setOnClickListener(FriendRequestsClickListener(this))

    // The game's own friends, to add here: the in-game friends screen (titled with the game's name).
    findCachedView(R.id.invite_ingame_friends_title)?.setOnClickListener(app.changeemail.DialogButtonClickListener(1, this))
    // The game-name callback captures only this weak reference, not the fragment itself.
    val reference = WeakReference<androidx.fragment.app.Fragment>(this)
    supercellId.sharedServices.configuration.gameLocalizedName { api.AccountErrorOrInviteUpdater(reference, 1).invoke(it) }

    // A listener call before this point found no views and drew nothing, so the current profile
    // and friends values are applied once here.
    profileUpdater(supercellId.sharedServices.profile.value)
    friendRequestsUpdater(supercellId.sharedServices.friends.value)

    // Runs after the current badge value is drawn.
    supercellId.sharedServices.friends.refresh()
  }
}
