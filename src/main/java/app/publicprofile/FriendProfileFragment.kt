/*
 * A fragment that shows another player's public profile: a header with image, name, tag, online
 * state and relationship controls, above a tab pager of sub-pages. onViewCreated binds a first
 * state, from the profile kept on the fragment or from the back-stack entry, registers with the
 * friends and presence services, and starts a "profile.get" request. bindProfile is the one render
 * path. The optimistic send, relationship changes and the onError callback all build a new state
 * and pass it there, and it stores that state in profile. The listeners registered in
 * onViewCreated are removed again in onDestroyView.
 */
package app.publicprofile

import kotlinx.coroutines.CompletableDeferred
import androidx.core.content.ContextCompat
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.c_2
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import api.JsonToPresenceFunction
import api.JsonToProfileFunction
import api.RequestErrorFunction
import api.ResponseDataBridge
import api.SessionResponseDataFunction
import api.TabFragmentFactory
import app.account.AppId
import app.account.PresenceStatus
import app.account.PublicProfile
import app.account.state.PresenceUpdateHandler
import app.account.state.SocialAccountListener
import app.anim.Interpolators
import app.friends.FriendItemLambda
import app.image.AccountResultMapper
import app.api.TransitionUtils
import app.shadow.IconDrawable
import app.tabs.TabListBuilder
import app.ui.PromiseHolder
import app.ui.ResultHandler2
import app.ui.SubPageAdapter
import app.ui.SubPageTabData
import app.ui.frameOnScreen
import app.ui.marginLayoutParams
import app.ui.launchWithHandlers
import app.ui.onSuccess
import app.ui.showWithDelay
import app.ui.thenBackground
import app.ui.afterLaidOut
import app.ui2.AlertDialogBuilder
import app.ui2.ConfirmDialogFragment
import app.ui2.ConfirmDialogFragment3
import app.ui2.ExitTransition
import app.ui2.ScrollToolbarFragment
import app.ui2.TransitionType
import app.ui2.mainActivity
import app.ui2.ingameForcedView
import app.ui2.isLandscapeNotTablet
import com.android.billingclient.api.DisplayDensity
import com.google.android.play.core.appupdate.u_2
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.ui.publicprofile.PublicProfileFragment
import java.util.Date
import kotlinx.android.synthetic.main.fragment_public_profile.*
import app.image.setTextKey
import app.image.setSrcKey
import app.image.setProfileImage
import app.image.lastTextViewTextKeyCallbacks
class FriendProfileFragment : ScrollToolbarFragment(), SocialAccountListener {
  /**
   * The JvmName keeps the property's generated getter from clashing on the JVM with the
   * getScrollView override below, which returns this field.
   */
  @get:JvmName("scrollViewField") var scrollView: NestedScrollView? = null

  override fun getScrollView(): NestedScrollView? = scrollView

  /**
   * Backs getRecyclerView; it is renamed on the JVM for the same reason as scrollView.
   */
  @get:JvmName("recyclerViewField") var recyclerView: RecyclerView? = null

  override fun getRecyclerView(): RecyclerView? = recyclerView

  /**
   * Set in onCreate from the back-stack entry's openRequestDialog. The first bindProfile with a
   * non-null state reads it and clears it, so the send or received request dialog opens at most
   * once.
   */
  var requestDialogPending: Boolean = false

  /**
   * Holds the promise started by sendFriendRequest; the same holder is also exposed as
   * subscriptions and relationshipUpdates.
   */
  val pending: PromiseHolder<Any> = PromiseHolder(RequestErrorFunction, FriendRequestFailureHandler(this))

  /**
   * The state currently on screen. Only bindProfile assigns it, and getAccount, sendFriendRequest,
   * onRelationshipChanged and the tab lookups read it.
   */
  var profile: c_2? = null

  /**
   * bindProfile completes this with the first non-null account it sees. CompletableDeferred
   * ignores later complete calls, so that first account stays; mainScope is the same instance.
   */
  val scope: CompletableDeferred<IdSocialAccount> = CompletableDeferred()

  val mainScope: CompletableDeferred<IdSocialAccount> = scope

  /**
   * Read by updateStatusIndicators: when null or empty, or when no entry reports isOnline, the
   * player is shown offline.
   */
  var tabPageMap: Map<AppId, PresenceStatus>? = null

  /**
   * Registered with the presence service in onViewCreated and removed in onDestroyView.
   */
  val serviceListener = PresenceChangeListener(this, 0)

  /** The account shown: [getAccount] under the name the dialog handlers read. */
  val account: IdSocialAccount?
    @JvmName("accountShown") get() = getAccount()

  /** The relationship requests of the page's dialogs; their failures go to FriendRequestFailureHandler. */
  val subscriptions: PromiseHolder<Any>
    get() = pending

  /**
   * The same holder as pending and subscriptions, under a third name.
   */
  val relationshipUpdates: PromiseHolder<Any>
    get() = pending

  /** Shows [state]: [bindProfile] under the name the dialog handlers use. */
  fun updateProfile(state: c_2?) = bindProfile(state)

  /**
   * Delegates to showRemoveFriendDialog.
   */
  fun showRemoveDialog(activity: MainActivity) = showRemoveFriendDialog(activity)

  /** The dialog of the profile image, name and tag, with the names its click listener passes. */
  @JvmName("showAccountDialogIfAccount")
  fun showAccountDialog(
    activity: MainActivity,
    anchor: TextView,
    socialAccount: IdSocialAccount?,
    nickname: String?,
    imageUrl: String?,
    email: String?,
    phone: String?,
  ) {
    // Returns without opening a dialog when socialAccount is null; otherwise forwards its
    // arguments by position to the non-null overload below.
    showAccountDialog(activity, anchor, socialAccount ?: return, nickname, imageUrl, phone, email)
  }

  /**
   * Opens a three-key dialog; PendingRequestClickHandler receives the button result.
   */
  fun showPendingSentDialog(activity: MainActivity) {
    val dialog = AlertDialogBuilder(
      "account_friend_profile_dialog_pending_sent_heading",
      "account_friend_profile_dialog_pending_sent_ok",
      "account_friend_profile_dialog_pending_sent_cancel",
    ).build()
    dialog.resultCallback = PendingRequestClickHandler(this)
    // Every dialog in this fragment is shown under the same "popupDialog" tag.
    activity.showDialog(dialog, "popupDialog")
  }

  /**
   * Builds the remove-friend confirmation; FriendItemLambda(this, 1) receives its result.
   */
  fun showRemoveFriendDialog(activity: MainActivity) {
    val dialog = AlertDialogBuilder(
      "account_friend_profile_dialog_remove_heading",
      "account_friend_profile_dialog_remove_ok",
      "account_friend_profile_dialog_remove_cancel",
    ).build()
    dialog.resultCallback = FriendItemLambda(this, 1)
    activity.showDialog(dialog, "popupDialog")
  }

  /**
   * Logs a click event, then opens PublicProfileDialogFragment anchored at the on-screen frame of
   * the given view.
   */
  fun showAccountDialog(
    activity: MainActivity,
    view: TextView,
    account: IdSocialAccount,
    name: String?,
    tag: String?,
    universalLink: String?,
    qrCodeUrl: String?,
  ) {
    SupercellId.sharedServices.sessionCache.logEvent("Public Profile", "click", null)
    val dialog = PublicProfileDialogFragment.newInstance(view.frameOnScreen, account, name, tag, universalLink, qrCodeUrl)
    activity.showDialog(dialog, "popupDialog")
  }

  /**
   * Does nothing unless both an account and a current profile exist. Otherwise it binds a
   * RequestSent state dated now, then sends one request for that account and tracks it in pending
   * so a failure reaches the failure handler.
   */
  fun sendFriendRequest() {
    val account = getAccount()
    if (account != null) {
      val current = profile
      if (current != null) {
        // Show the request as sent right away, before the server answers.
        bindProfile(ProfileWithStatus(current, IdRelationshipStatus.Acquaintance.RequestSent(Date())))
        val friendsRepository = SupercellId.sharedServices.friends
        // With no back-stack entry, source is null and the request goes out without one.
        val entry = TransitionUtils.getBackStackEntry(this) as PublicProfileFragment.BackStackEntry?
        val source = entry?.source
        pending.track(friendsRepository.createRequests(listOf(account), source).thenBackground(AccountResultMapper(account, 1)))
      }
    }
  }

  /**
   * Profiles for any other account are ignored; a match is rebound as a ServerProfile.
   */
  override fun onError(profile: PublicProfile) {
    if (getAccount() == profile.account) {
      bindProfile(ServerProfile(profile))
    }
  }

  /**
   * Runs only outside landscape phone layouts. A forward slide-in fades the image container and
   * the online views in over 175 ms after a 175 ms delay. An ENTER shows the image container after
   * 300 ms and fades the online views in after 600 ms.
   */
  override fun animateView(view: View, animation: TransitionType, reverse: Boolean) {
    super.animateView(view, animation, reverse)
    if (!isLandscapeNotTablet(resources)) {
      if (animation == TransitionType.SLIDE_IN && !reverse) {
        for (fadingView in listOf<View>(profile_image_container, online_status_indicator, online_status_text)) {
          fadingView.alpha = 0.0f
          fadingView.animate().alpha(1.0f).setStartDelay(175L).setDuration(175L).setInterpolator(Interpolators.easeInOut).start()
        }
      } else if (animation == TransitionType.ENTER) {
        val imageContainer = profile_image_container
        if (imageContainer != null) {
          imageContainer.showWithDelay(300L)
        }
        for (fadingView in listOf<View>(online_status_indicator, online_status_text)) {
          fadingView.alpha = 0.0f
          fadingView.animate().alpha(1.0f).setStartDelay(600L).setDuration(175L).setInterpolator(Interpolators.easeInOut).start()
        }
      }
    }
  }

  /**
   * On a reverse slide-out, the header views start a 175 ms fade to transparent before super runs
   * the base exit, so both play together.
   */
  override fun animateTransition(view: View, animation: ExitTransition, reverse: Boolean, result: CompletableDeferred<Boolean>) {
    if (!isLandscapeNotTablet(resources) && animation == ExitTransition.SLIDE_OUT && reverse) {
      for (fadingView in listOf<View>(profile_image_container, online_status_indicator, online_status_text)) {
        fadingView.alpha = 1.0f
        fadingView.animate().alpha(0.0f).setStartDelay(0L).setDuration(175L).setInterpolator(Interpolators.easeInOut).start()
      }
    }
    super.animateTransition(view, animation, reverse, result)
  }

  /**
   * The toolbar wrapper is the view the scroll-toolbar base treats as content.
   */
  override fun getContentView(): View? {
    return toolbar_wrapper
  }

  /**
   * Takes the account from the current profile's k() when both are non-null, and otherwise falls
   * back to the back-stack entry's socialAccount; it returns null when neither exists.
   */
  fun getAccount(): IdSocialAccount? {
    val current = profile
    if (current != null) {
      val account = current.k()
      if (account != null) {
        return account
      }
    }
    val entry = TransitionUtils.getBackStackEntry(this) as PublicProfileFragment.BackStackEntry?
    return entry?.socialAccount
  }

  /**
   * Returns the first ProfileGamesFragment among the child fragments. childFragmentManager throws
   * IllegalStateException when the fragment is not attached; that case is caught and yields null.
   */
  fun getChildPage(): ProfileGamesFragment? {
    var page: ProfileGamesFragment? = null
    try {
      page = childFragmentManager.fragments.mapNotNull { it as? ProfileGamesFragment }.firstOrNull()
    } catch (e: IllegalStateException) {
    }
    return page
  }

  /**
   * Builds the initial state from the back-stack entry. A missing entry, account or relationship
   * gives null, and bindProfile then shows only the progress bar.
   */
  fun createProfileState(): FromEntry? {
    val entry = TransitionUtils.getBackStackEntry(this) as PublicProfileFragment.BackStackEntry? ?: return null
    val account = entry.socialAccount ?: return null
    val relationship = entry.relationship ?: return null
    return FromEntry(account, entry.nickname, entry.image, relationship, entry.blockIncomingFriendRequests)
  }

  /**
   * Fills the dialog's existing arguments bundle, or a new one, with the received-request keys.
   * Text and the string-argument lists are set to null, and FriendRequestDecisionHandler receives
   * the choice.
   */
  fun showReceivedRequestDialog(activity: MainActivity) {
    val dialog = ConfirmDialogFragment3()
    val arguments = dialog.arguments ?: Bundle()
    arguments.putString("titleKey", "account_friend_profile_dialog_pending_received_heading")
    arguments.putString("textKey", null)
    arguments.putString("okButtonKey", "account_friend_profile_dialog_pending_received_ok")
    arguments.putString("cancelButtonKey", "account_friend_profile_dialog_pending_received_cancel")
    arguments.putStringArrayList("titleStringKey", null)
    arguments.putStringArrayList("textStringKey", null)
    dialog.arguments = arguments
    dialog.resultCallback = FriendRequestDecisionHandler(this)
    activity.showDialog(dialog, "popupDialog")
  }

  /**
   * The dot is enabled when any app entry is online, but visible only for Friends; the text needs
   * both. For example, an offline friend shows a disabled dot and no text, and an online stranger
   * shows neither.
   */
  fun updateStatusIndicators(state: c_2?) {
    // Online when any app reports the player as online.
    val onlineEntry = tabPageMap?.entries?.firstOrNull { it.value.isOnline }
    val isOnline = onlineEntry != null
    val indicator = online_status_indicator
    if (indicator != null) {
      indicator.isEnabled = isOnline
    }
    val indicatorView = online_status_indicator
    if (indicatorView != null) {
      indicatorView.visibility = if (state?.r() is IdRelationshipStatus.Acquaintance.Friends) View.VISIBLE else View.GONE
    }
    val statusText = online_status_text
    if (statusText != null) {
      statusText.visibility = if (state?.r() is IdRelationshipStatus.Acquaintance.Friends && isOnline) View.VISIBLE else View.GONE
    }
  }

  /**
   * With no back-stack entry, or no openRequestDialog value, no request dialog is queued.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val entry = TransitionUtils.getBackStackEntry(this) as PublicProfileFragment.BackStackEntry?
    requestDialogPending = entry?.openRequestDialog ?: false
  }

  /**
   * Does nothing while the view is null, and then profile is not updated either. Otherwise it
   * stores the state and redraws every header part. It swaps tabs only when the tab list changes,
   * forwards the state to the games page, may open the queued request dialog, and completes scope.
   */
  fun bindProfile(state: c_2?) {
    if (view != null) {
      // Taken before profile is overwritten, so the comparison further down can tell whether the
      // tab list changed.
      val previousTabs = TabListBuilder.tabsFor(profile)
      profile = state
      // A null state hides all profile sections and shows only the progress bar.
      if (state != null) {
        tab_container?.visibility = View.VISIBLE
        profile_container_shadow?.visibility = View.VISIBLE
        profile_container_background?.visibility = View.VISIBLE
        profile_container?.visibility = View.VISIBLE
        public_profile_content?.visibility = View.VISIBLE
        public_profile_progress_bar.visibility = View.GONE
      } else {
        tab_container?.visibility = View.GONE
        profile_container_shadow?.visibility = View.GONE
        profile_container_background?.visibility = View.GONE
        profile_container?.visibility = View.GONE
        public_profile_content?.visibility = View.GONE
        public_profile_progress_bar.visibility = View.VISIBLE
      }
      // A known account without a name has not been updated yet.
      val notUpdated = state != null && state.k()?.scid != null && state.n() == null
      val nameView = profile_name
      if (nameView != null) {
        if (notUpdated) {
          // In the not-updated case the name view shows t() in gray40, while the tag view shows
          // the not-updated text key.
          nameView.text = state?.t()
          nameView.setTextColor(ContextCompat.getColor(nameView.context, R.color.gray40))
        } else {
          nameView.text = state?.n()
          nameView.setTextColor(ContextCompat.getColor(nameView.context, R.color.black))
        }
      }
      val tagView = profile_tag
      if (tagView != null) {
        if (notUpdated) {
          tagView.setTextKey("account_friend_not_updated", null)
        } else {
          // Removes tagView from lastTextViewTextKeyCallbacks before plain text is assigned; the
          // not-updated branch puts a text key on this same view through setTextKey.
          lastTextViewTextKeyCallbacks.remove(tagView)
          tagView.text = state?.t()
        }
      }
      val imageView = profile_image
      if (imageView != null) {
        imageView.setProfileImage(state?.m())
      }
      updateStatusIndicators(state)
      // The click listeners are rebuilt on every bind so they capture the current state. They are
      // attached only when profile_tag exists, since it is the dialog anchor.
      val anchorView = profile_tag
      if (anchorView != null) {
        for (clickable in listOf<View>(profile_image, profile_name, profile_tag)) {
          clickable.setOnClickListener(ProfileClickListener(this, state, anchorView))
        }
      }
      val statusButton = profile_status_button
      if (statusButton != null) {
        // Like the header listeners, the status button's listener captures this bind's state.
        statusButton.setOnClickListener(StatusButtonClickListener(this, state))
      }
      val statusIndicator = profile_status_indicator
      if (statusIndicator != null) {
        if (state != null) {
          val status = state.r()
          if (status != null) {
            // Relationship icon drawn from paths on an 18dp canvas.
            val icon = when (status) {
              is IdRelationshipStatus.Strangers -> {
                val context = statusIndicator.context
                // Icon bounds are 18 units scaled by DisplayDensity.scale; the stroke width uses the same scale.
                val size = 18 * DisplayDensity.scale
                val path = Path()
                u_2.c(path, 4, 9)
                u_2.n(path, 10, 0)
                u_2.c(path, 9, 4)
                u_2.n(path, 0, 10)
                u_2.s(path)
                val paint = Paint()
                paint.isAntiAlias = true
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2 * DisplayDensity.scale
                IconDrawable("IconFriendStatusAdd", size, size, arrayOf(android.support.v4.media.c_2.c(context, R.color.white, paint, path, paint)))
              }
              is IdRelationshipStatus.Acquaintance.RequestSent -> {
                val context = statusIndicator.context
                val size = 18 * DisplayDensity.scale
                val path = Path()
                u_2.c(path, 4, 9)
                u_2.n(path, 10, 0)
                u_2.c(path, 10, 5)
                u_2.n(path, 4, 4)
                u_2.n(path, -4, 4)
                u_2.s(path)
                val paint = Paint()
                paint.isAntiAlias = true
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2 * DisplayDensity.scale
                IconDrawable("IconFriendStatusPending", size, size, arrayOf(android.support.v4.media.c_2.c(context, R.color.white, paint, path, paint)))
              }
              is IdRelationshipStatus.Acquaintance.Friends -> {
                val context = statusIndicator.context
                val size = 18 * DisplayDensity.scale
                val path = Path()
                u_2.c(path, 5, 8.6282f)
                u_2.n(path, 2.8957f, 2.3718f)
                u_2.n(path, 6.1043f, -5)
                u_2.s(path)
                val paint = Paint()
                paint.isAntiAlias = true
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2 * DisplayDensity.scale
                IconDrawable("IconFriendStatus", size, size, arrayOf(android.support.v4.media.c_2.c(context, R.color.white, paint, path, paint)))
              }
              is IdRelationshipStatus.Acquaintance.RequestReceived -> {
                val context = statusIndicator.context
                val size = 18 * DisplayDensity.scale
                val path = Path()
                u_2.c(path, 8.1f, 14)
                u_2.i(path, 1.8f)
                u_2.n(path, 0, -2)
                u_2.i(path, -1.8f)
                path.close()
                u_2.c(path, 8.15f, 10.8f)
                u_2.n(path, -0.25f, -6.8f)
                u_2.i(path, 2.2f)
                u_2.n(path, -0.25f, 6.8f)
                path.close()
                u_2.s(path)
                val paint = Paint()
                paint.isAntiAlias = true
                paint.style = Paint.Style.FILL
                IconDrawable("IconFriendStatusReceived", size, size, arrayOf(android.support.v4.media.c_2.c(context, R.color.white, paint, path, paint)))
              }
              else -> throw NoWhenBranchMatchedException()
            }
            statusIndicator.setImageDrawable(icon)
            // Only RequestReceived gets the received background; the other three statuses share
            // the default one.
            val backgroundRes = if (status is IdRelationshipStatus.Acquaintance.RequestReceived)
              R.drawable.friend_status_received_indicator_background
            else
              R.drawable.friend_status_indicator_background
            statusIndicator.background = ContextCompat.getDrawable(statusIndicator.context, backgroundRes)
          }
        }
      }
      // Dims the status text and button to 0.4 alpha only for Strangers whose l() is true. Every
      // other case, including a null state, stays at 1.0.
      if (state != null && state.r() is IdRelationshipStatus.Strangers && state.l()) {
        profile_status_text?.alpha = 0.4f
        profile_status_button?.alpha = 0.4f
      } else {
        profile_status_text?.alpha = 1.0f
        profile_status_button?.alpha = 1.0f
      }
      val statusImage = profile_status_image
      if (statusImage != null) {
        val status = state?.r()
        // A null status clears the image, Friends gets the colour face, and every other status
        // gets the grayscale face.
        val asset = if (status == null) {
          null
        } else if (status is IdRelationshipStatus.Acquaintance.Friends) {
          "friend_face_icon.png"
        } else {
          "friend_face_icon_grayscale.png"
        }
        if (asset != null) {
          statusImage.setSrcKey(asset, true)
        } else {
          statusImage.setImageDrawable(null)
        }
      }
      val statusTextView = profile_status_text
      if (statusTextView != null) {
        // Maps each status to its text key; a null state or null status clears the text.
        val key = when (val status = state?.r()) {
          null -> null
          is IdRelationshipStatus.Strangers -> "account_friend_profile_status_add"
          is IdRelationshipStatus.Acquaintance.RequestSent -> "account_friend_profile_status_pending_invite_sent"
          is IdRelationshipStatus.Acquaintance.Friends -> "account_friend_profile_status_friend"
          is IdRelationshipStatus.Acquaintance.RequestReceived -> "account_friend_profile_status_pending_invite_received"
          else -> throw NoWhenBranchMatchedException()
        }
        if (key != null) {
          statusTextView.setTextKey(key, null)
        } else {
          statusTextView.text = null
        }
      }
      val currentTabs = TabListBuilder.tabsFor(state)
      // Tabs are reset only when the list changes, which avoids moving the pager on every bind.
      // The strip is hidden for zero or one tab (for example, 1 gives GONE and 2 gives VISIBLE),
      // and the pager returns to page 0.
      if (previousTabs != currentTabs) {
        val tabLayout = tabs
        if (tabLayout != null) {
          tabLayout.visibility = if (currentTabs.size > 1) View.VISIBLE else View.GONE
        }
        val pager = tab_pager
        if (pager != null) {
          val adapter = pager.adapter as? SubPageAdapter
          if (adapter != null) {
            adapter.tabs = currentTabs
            adapter.notifyDataSetChanged()
          }
          pager.currentItem = 0
        }
      }
      // The games page, when attached, gets every new state, including null.
      val gamesPage = getChildPage()
      if (gamesPage != null) {
        gamesPage.updateGames(state)
      }
      if (requestDialogPending && state != null) {
        // Cleared before the status is checked, so the queued dialog is dropped when the status is
        // Friends or RequestSent or when there is no activity.
        requestDialogPending = false
        val status = state.r()
        if (status == IdRelationshipStatus.Strangers) {
          val activity = mainActivity
          if (activity != null) {
            // The name argument falls back from n() to t() and then to an empty string.
            val name = state.n() ?: state.t() ?: ""
            val builder = AlertDialogBuilder(
              "account_friend_profile_dialog_send_request_heading",
              "account_friend_profile_dialog_send_request_ok",
              "account_friend_profile_dialog_send_request_cancel",
            )
            builder.stringArgument = "name" to name
            val dialog = builder.build()
            dialog.resultCallback = SendRequestCallback(this, 0)
            activity.showDialog(dialog, "popupDialog")
          }
        } else if (status is IdRelationshipStatus.Acquaintance.RequestReceived) {
          val activity = mainActivity
          if (activity != null) {
            showReceivedRequestDialog(activity)
          }
        }
      }
      // Only the first account reaches scope, because later complete calls have no effect.
      if (state != null) {
        val account = state.k()
        if (account != null) {
          scope.complete(account)
        }
      }
    }
  }

  /**
   * Ignores other accounts. For this one, current.o() is rebuilt with the new relationship when it
   * is a FromEntry or a ServerProfile, keeping all its other fields; any other type leaves the
   * page as it is.
   */
  override fun onRelationshipChanged(account: IdSocialAccount, relationship: IdRelationshipStatus) {
    if (getAccount() == account) {
      val current = profile
      if (current != null) {
        val previous = current.o()
        if (previous != null) {
          val updated: c_2? = if (previous is FromEntry) {
            FromEntry(previous.account, previous.name, previous.image, relationship, previous.blockIncomingFriendRequests)
          } else if (previous is ServerProfile) {
            ServerProfile(
              previous.account,
              previous.name,
              previous.image,
              relationship,
              previous.availableSystems,
              previous.connectedSystems,
              previous.universalLink,
              previous.qrCodeUrl,
              previous.blockIncomingFriendRequests,
            )
          } else {
            null
          }
          if (updated != null) {
            bindProfile(updated)
          }
        }
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Inflated without attaching; the fragment manager attaches the returned view.
    return inflater.inflate(R.layout.fragment_public_profile, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Tabs come from profile, which may still hold a state from an earlier view of this fragment.
    val adapter = SubPageAdapter(childFragmentManager, TabListBuilder.tabsFor(profile), TabFragmentFactory(this, 2))
    val pager = tab_pager
    if (pager != null) {
      pager.adapter = adapter
    }
    val tabLayout = tabs
    if (tabLayout != null) {
      // Tab titles are looked up through the adapter, so they follow its tabs list after
      // bindProfile replaces it.
      tabLayout.getTitleKey = TitleKeyGetter(adapter)
      tabLayout.setupWithViewPager(tab_pager, true)
    }
    if (!isLandscapeNotTablet(resources)) {
      // Math.abs makes the margin positive whatever the dimension's sign. A negative top margin
      // matched by equal extra top padding pulls the view up while its content stays put; for
      // example, 24 px gives topMargin -24 and paddingTop +24.
      val margin = Math.abs(resources.getDimensionPixelSize(R.dimen.profile_margin_top))
      val params = view.marginLayoutParams
      if (params != null) {
        params.topMargin = -margin
      }
      view.setPadding(view.paddingLeft, view.paddingTop + margin, view.paddingRight, view.paddingBottom)
    }
    val activity = mainActivity
    if (activity != null && activity.ingameForcedView()) {
      val container = profile_container
      if (container != null) {
        val params = profile_container?.marginLayoutParams
        if (params != null) {
          // In the forced in-game view the profile container gets a top margin of 20 times DisplayDensity.scale,
          // rounded by androidx.lifecycle.q0_2.i.
          params.topMargin = androidx.lifecycle.q0_2.i(20 * DisplayDensity.scale)
        }
        container.layoutParams = params
      }
    }
    val current = profile
    // Binds the kept profile if there is one; otherwise the back-stack state, or null, which shows
    // the progress bar.
    bindProfile(current ?: createProfileState())
    // Registered after the first bind, so callbacks land on a bound view; onDestroyView removes
    // both listeners.
    SupercellId.sharedServices.friends.addListener(this)
    SupercellId.sharedServices.presences.addListener(serviceListener)
    val account = getAccount()
    // With a known account, the request sends its scid, app account and app key, and the parsed
    // profile goes to PresenceUpdateHandler. Otherwise it asks by the entry's profileId, which is
    // an empty string when no entry exists, and hands the result to ResultHandler2.
    val request = if (account != null) {
      val friendsRepository = SupercellId.sharedServices.friends
      val api = SupercellId.sharedServices.friendsApi
      val byAccount = api.request(
        "profile.get",
        mapOf(
          "scid" to account.scid,
          "appAccount" to account.appAccount?.account,
          "app" to account.appAccount?.app?.asKey(),
        ),
      )
        .thenBackground(ResponseDataBridge(api))
        .thenBackground(JsonToProfileFunction)
      byAccount.onSuccess(PresenceUpdateHandler(friendsRepository))
      byAccount
    } else {
      val friendsRepository = SupercellId.sharedServices.friends
      val entry = TransitionUtils.getBackStackEntry(this) as PublicProfileFragment.BackStackEntry?
      val profileId = entry?.profileId ?: ""
      val api = SupercellId.sharedServices.friendsApi
      val byProfileId = api.request("profile.get", mapOf("profileId" to profileId))
        .thenBackground(SessionResponseDataFunction(api))
        .thenBackground(JsonToPresenceFunction)
      byProfileId.onSuccess { ResultHandler2(friendsRepository, 1)(it) }
      byProfileId
    }
    // LoadProfileDataAction and ProfileErrorHandler receive the request's outcome, launched
    // against this fragment.
    request.launchWithHandlers(this, LoadProfileDataAction, ProfileErrorHandler)
    // ProfileImageHandler runs once profile_image has been laid out.
    profile_image.afterLaidOut(ProfileImageHandler(this, 0))
  }

  override fun onDestroyView() {
    // Both unregistered before the view is destroyed, pairing the registrations in onViewCreated.
    SupercellId.sharedServices.friends.removeListener(this)
    SupercellId.sharedServices.presences.removeListener(serviceListener)
    super.onDestroyView()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Sets tab strip visibility from the stored profile: hidden unless there are at least two
    // tabs.
    val tabList = TabListBuilder.tabsFor(profile)
    val tabLayout = tabs
    if (tabLayout != null) {
      tabLayout.visibility = if (tabList.size > 1) View.VISIBLE else View.GONE
    }
  }

  /**
   * Tab descriptors pairing a title key with the fragment class the pager creates for it.
   */
  companion object {
    @JvmField
    val gamesTab: SubPageTabData = SubPageTabData("account_friend_profile_games_tab", ProfileGamesFragment::class.java)

    @JvmField
    val friendsTab: SubPageTabData = SubPageTabData("account_friend_profile_friends_tab", ProfileFriendsFragment::class.java)
  }
}
