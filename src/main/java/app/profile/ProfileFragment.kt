/*
 * Hosts the profile screen: avatar, online-status views, message and add-friends badges, and a
 * two-page tab pager. Four listener lambdas are registered on the shared services in onAttach and
 * removed in onDetach, and each refreshes part of the UI when its state changes. onActivityCreated
 * also replays three of them once with the current values. All view lookups go through
 * findCachedView, whose cache is cleared in onDestroyView. The pager is handed to the head
 * fragment in onStart and taken back in onStop, and its page is restored from the "selectedTab"
 * key.
 */
package app.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.viewpager.widget.FlowPager
import elsato.DiscardOrEditProfileClickListener
import elsato.InfoOrMessagesClickListener
import app.anim.Interpolators
import app.event.FriendsLambda
import app.account.state.Mixed
import app.account.state.NotificationBadgeData
import app.account.state.ProfileState
import app.account.state.ShopData
import elsato.ui.PageButtonClickListener
import app.style.TabStyle
import app.ui.TabData
import app.ui.TabsPagerAdapter
import app.ui.marginLayoutParams
import app.ui.showWithDelay
import app.ui.afterLaidOut
import app.ui2.ExitTransition
import app.ui2.HeadFragment
import app.ui2.ScrollToolbarFragment
import app.ui2.TransitionType
import app.ui2.isLandscapeNotTablet
import com.google.android.play.core.appupdate.u_2
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.MyAvatarView
import app.ui.SupercellIdSession

class ProfileFragment : ScrollToolbarFragment() {
    
    companion object {
        /**
         * Order matters: index 0 is the friends page and index 1 the connected-games page, which
         * are the indices that pager.currentItem and the head's pendingTab use.
         */
        val TABS = listOf(
                TabData("account_friends_tab",
                        "tab_icon_face_blue.png", "tab_icon_face_red.png",
                        "tab_icon_face_disabled.png", "tab_icon_face_disabled.png",
                        FriendsFragment::class.java),
                TabData("account_games_tab",
                        "tab_icon_star.png", "tab_icon_sword.png",
                        "tab_icon_star_disabled.png", "tab_icon_sword_disabled.png",
                        ProfileConnectedGamesFragment::class.java)
        )

        /** Restyles the tab buttons for the pager's current page (badges and icons may have changed). */
        fun refreshTabs(fragment: ProfileFragment) {
            // Returns quietly if either view is missing, for example when the fragment has no
            // view, because findCachedView then returns null.
            val tabsView = fragment.findCachedView(R.id.tabs) as LinearLayout? ?: return
            val pager = fragment.findCachedView(R.id.tab_pager) as FlowPager? ?: return
            val innerViews = (0 until tabsView.childCount).mapNotNull { tabsView.getChildAt(it) }
            u_2.u(fragment.requireContext(), innerViews, TABS, pager.currentItem, false)
        }
    }
    
    /**
     * Kept as fields so that onDetach passes removeListener the very same instances that onAttach
     * registered.
     */
    val idProfileListener: (ProfileState?) -> Unit = { bindProfile(it); updateAddFriendsButton() }
    val notificationsListener: (ShopData?) -> Unit = { updateMessagesIndicator() }
    val tabsListener: (NotificationBadgeData?) -> Unit = { refreshTabs(this) }
    val friendsListener: (Mixed?) -> Unit = { updateMessagesIndicator(); updateAddFriendsButton() }
    
    /**
     * Written to the saved state under "selectedTab" and applied to the pager when that state is
     * restored.
     */
    var selectedTabIndex = 0
    
    /**
     * Created lazily on the first lookup. It is cleared in onDestroyView so it never returns views
     * from an earlier view tree.
     */
    var viewCache: HashMap<Int, View?>? = null
    
    fun findCachedView(@IdRes id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        // A missing entry and a stored null look the same here, so ids not found earlier are
        // searched again on each call.
        var cached = cache[id]
        if (cached == null) {
            // Without a root view, nothing is cached and null is returned.
            val root = view ?: return null
            cached = root.findViewById(id)
            cache[id] = cached
        }
        return cached
    }
    
    fun updateMessagesIndicator() {
        val services = SupercellId.sharedServices
        // Any missing link in either chain counts as 0. Example: 2 donations received and 1 invite
        // received give a total of 3, and the badge shows "3".
        val messageCount = services.shop.value?.shopItems?.left?.donationsReceived?.size ?: 0
        val requestCount = services.friends.value?.left?.receivedInvites?.size ?: 0
        val total = messageCount + requestCount
        (findCachedView(R.id.profile_messages_indicator) as TextView?)?.let {
            // A total of 0 hides the badge, though its text is still set to "0".
            it.visibility = if (total <= 0) View.GONE else View.VISIBLE
            it.text = total.toString()
        }
    }
    
    /**
     * Shows the profile's avatar; the status indicator and text mark a profile set to appear
     * offline, as the head does.
     */
    fun bindProfile(state: ProfileState?) {
        // A null state or profile shows MyProfileImage.Empty, an enabled indicator and a status
        // text faded to alpha 0.
        val profile = state?.profile
        (findCachedView(R.id.profile_image) as MyAvatarView?)?.let {
            MyAvatarView.bindProfileImage(it, profile?.myProfileImage ?: com.sellerex.id.model.MyProfileImage.Empty)
        }
        (findCachedView(R.id.online_status_indicator) as ImageView?)?.isEnabled = profile?.forcedOfflineStatus != true
        (findCachedView(R.id.online_status_text) as TextView?)?.animate()
            ?.alpha(if (profile?.forcedOfflineStatus == true) 1f else 0f)
            ?.setDuration(100L)?.setInterpolator(Interpolators.linear)?.start()
    }

    /**
     * Shows how many in-game non-friends there are on the add-friends button. It is called by the
     * profile and friends listeners and once from onActivityCreated.
     */
    fun updateAddFriendsButton() {
        // Nothing changes unless an account state exists and isAdded holds.
        if (SupercellId.sharedServices.profile.value != null && isAdded) {
            // Example: a count of 0 shows the plus sign and hides the badge, while a count of 4
            // hides the plus sign and shows "4".
            val count = SupercellIdSession.countIngameNonFriends()
            (findCachedView(R.id.addFriendsButtonPlusSign) as ImageView?)?.visibility =
                if (count > 0) View.GONE else View.VISIBLE
            (findCachedView(R.id.addFriendsButtonNotification) as TextView?)?.visibility =
                if (count > 0) View.VISIBLE else View.GONE
            (findCachedView(R.id.addFriendsButtonNotification) as TextView?)?.text = count.toString()
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_profile, container, false)
    
    /**
     * The base animation runs first, and fades are then added to the avatar and status views. When
     * isLandscapeNotTablet() is true, nothing is added.
     */
    override fun animateView(view: View, animation: TransitionType, animateBackground: Boolean) {
        super.animateView(view, animation, animateBackground)
        
        val isTabletOrLandscape = resources.isLandscapeNotTablet()
        
        if (!isTabletOrLandscape) {
            
            // Cases follow TransitionType's ordinal. Ordinal 0 and any value above 3 add nothing.
            // The three cases differ only in their delays.
            when (animation.ordinal) {
                1 -> {
                    // Fade in profile image, online status text and indicator
                    listOfNotNull(findCachedView(R.id.profile_image_container) as FrameLayout?,
                                  findCachedView(R.id.online_status_indicator) as ImageView?,
                                  findCachedView(R.id.online_status_text) as TextView?)
                        .forEach {
                            // Alpha is reset to 0 first, so each fade starts from invisible even
                            // if the view was left visible.
                            it.alpha = 0f
                            it.animate()
                                .alpha(1f)
                                .setStartDelay(175L)
                                .setDuration(175L)
                                .setInterpolator(Interpolators.standard)
                                .start()
                        }
                }
                // The avatar uses showWithDelay(175) instead of a fade. The status views start at
                // 475 ms and finish at 650 ms.
                2 -> {
                    // Animate profile image
                    (findCachedView(R.id.profile_image_container) as FrameLayout?)?.showWithDelay(175L)
                    
                    // Animate online status text and indicator
                    listOfNotNull(findCachedView(R.id.online_status_indicator) as ImageView?,
                                  findCachedView(R.id.online_status_text) as TextView?)
                        .forEach {
                            it.alpha = 0f
                            it.animate()
                                .alpha(1f)
                                .setStartDelay(475L)
                                .setDuration(175L)
                                .setInterpolator(Interpolators.standard)
                                .start()
                        }
                }
                // Same as the case above with longer delays: the avatar at 300 ms, and the status
                // views from 600 ms to 775 ms.
                3 -> {
                    // Animate profile image
                    (findCachedView(R.id.profile_image_container) as FrameLayout?)?.showWithDelay(300L)
                    
                    // Animate online status text and indicator
                    listOfNotNull(findCachedView(R.id.online_status_indicator) as ImageView?,
                                  findCachedView(R.id.online_status_text) as TextView?)
                        .forEach {
                            it.alpha = 0f
                            it.animate()
                                .alpha(1f)
                                .setStartDelay(600L)
                                .setDuration(175L)
                                .setInterpolator(Interpolators.standard)
                                .start()
                        }
                }
            }
        }
    }
    
    /**
     * For SLIDE_OUT, the avatar and status views fade out over 175 ms with no delay. This method
     * never completes result itself; the base call does whatever completion there is.
     */
    override fun animateTransition(displayedView: View,
                                   animation: ExitTransition,
                                   animateBackground: Boolean,
                                   result: kotlinx.coroutines.CompletableDeferred<Boolean>) {
        val isTabletOrLandscape = resources.isLandscapeNotTablet()
        
        if (!isTabletOrLandscape) {
            if (animation == ExitTransition.SLIDE_OUT) {
                // Fade out profile image, online status text and indicator
                listOfNotNull(
                    findCachedView(R.id.profile_image_container) as FrameLayout?,
                    findCachedView(R.id.online_status_indicator) as ImageView?,
                    findCachedView(R.id.online_status_text) as TextView?
                ).forEach {
                    it.alpha = 1f
                    it.animate()
                        .alpha(0f)
                        .setStartDelay(0)
                        .setDuration(175)
                        .setInterpolator(Interpolators.standard)
                        .start()
                }
            }
        }
        
        // Called after the fades are started, so they run alongside the base transition.
        super.animateTransition(displayedView, animation, animateBackground, result)
    }
    
    /**
     * Wires the click listeners, pager adapter, add-friends button and tab views. It then pushes
     * the current state through the listeners so the UI is filled before any change arrives.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        
        (findCachedView(R.id.profile_settings_button) as ImageButton?)?.setOnClickListener(PageButtonClickListener(1, this))
        (findCachedView(R.id.profile_messages_button) as ImageButton?)?.setOnClickListener(InfoOrMessagesClickListener(1, this))
        (findCachedView(R.id.profile_image) as MyAvatarView?)?.setOnClickListener(DiscardOrEditProfileClickListener(1, this))
        
        val adapter = TabsPagerAdapter(childFragmentManager, TABS)
        
        // The layout must contain tab_pager and addFriendsButton. Unlike the other lookups here,
        // these casts throw if either view is missing.
        val viewPagerTabs = findCachedView(R.id.tab_pager) as FlowPager
        viewPagerTabs.adapter = adapter
        
        val btnAddFriends = findCachedView(R.id.addFriendsButton)!!
        btnAddFriends.setOnClickListener(ButtonClickListener(0, this))
        (findCachedView(R.id.tab_pager) as FlowPager).addOnPageChangeListener(AddFriendsVisibilityCallback(btnAddFriends, this))
        
        (findCachedView(R.id.tabs) as LinearLayout?)?.let { tabsView ->
            
            val innerViews = (0 until tabsView.childCount).mapNotNull { tabsView.getChildAt(it) }
            
            u_2.w(this.requireContext(), innerViews, TABS)
            
            u_2.k(
                this.requireContext(), innerViews, TabStyle.PROFILE, findCachedView(R.id.tab_pager) as FlowPager,
                TabSwitchAction(this)
            )
        }
        // tabsListener is not replayed here. onStart makes the same u_2.u call that refreshTabs
        // makes.
        idProfileListener.invoke(SupercellId.sharedServices.profile.value)
        notificationsListener.invoke(SupercellId.sharedServices.shop.value)
        friendsListener.invoke(SupercellId.sharedServices.friends.value)
    }
    
    /**
     * Listeners stay registered for as long as the fragment is attached, even while it has no
     * view. During that time their view lookups return null and they change nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        
        with(SupercellId.sharedServices) {
            profile.addListener(idProfileListener)
            shop.addListener(notificationsListener)
            notificationBadge.addListener(tabsListener)
            friends.addListener(friendsListener)
        }
    }
    
    override fun onStart() {
        super.onStart()
        
        // Looks for a HeadFragment with the head id in the same fragment manager. If there is
        // none, the head steps are skipped.
        val headFragment = fragmentManager?.fragments?.filter { it.id == R.id.head }?.filterIsInstance<HeadFragment>()?.firstOrNull()
        headFragment?.let { head ->
            head.pendingTab?.let { pending ->
                val idx = if (pending >= 0) pending else null
                idx?.let { index ->
                    val txtSearch = findCachedView(R.id.tab_pager) as FlowPager
                    txtSearch.currentItem = index
                }
            }
            head.pendingTab = null
            // The head gets the pager here and gives it back in onStop, so the two are linked only
            // while the fragment is started.
            head.setupTabs(findCachedView(R.id.tab_pager) as FlowPager)
            head.selectTab((findCachedView(R.id.tab_pager) as FlowPager).currentItem)
        }
        
        (findCachedView(R.id.tabs) as LinearLayout?)?.let { tabsView ->
            val innerViews = (0 until tabsView.childCount).mapNotNull { tabsView.getChildAt(it) }
            
            u_2.u(
                this.requireContext(), innerViews, TABS,
                (findCachedView(R.id.tab_pager) as FlowPager).currentItem, false)
        }
    }
    
    /**
     * Unless isLandscapeNotTablet() holds, the view is pulled up by body_overdraw through a
     * negative top margin, and the same amount is added to its top padding. Example: an overdraw
     * of 24 px gives a top margin of -24 and 24 px more top padding, so the content stays in
     * place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        val isTabletOrLandscape = resources.isLandscapeNotTablet()
        if (!isTabletOrLandscape) {
            // abs makes a negative dimension act the same as its positive value.
            val bodyOverdraw = Math.abs(resources.getDimensionPixelSize(R.dimen.body_overdraw))
            
            view.marginLayoutParams?.topMargin = -bodyOverdraw
            
            with(view) {
                setPadding(paddingLeft,
                           paddingTop + bodyOverdraw,
                           paddingRight,
                           paddingBottom)
            }
        }
        
        (findCachedView(R.id.profile_image) as MyAvatarView?)?.let {
            it.afterLaidOut(AvatarStatusBinder(this))
        }
    }
    
    /**
     * Takes the pager back from the head before the base stop, undoing the setupTabs call made in
     * onStart.
     */
    override fun onStop() {
        val headFragment = fragmentManager?.fragments?.filter { it.id == R.id.head }?.filterIsInstance<HeadFragment>()?.firstOrNull()
        headFragment?.setupTabs(null)
        super.onStop()
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("selectedTab", selectedTabIndex)
        super.onSaveInstanceState(outState)
    }
    
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Only a bundle with the key moves the pager. This runs after onActivityCreated, so the
        // adapter is already set.
        if (savedInstanceState?.containsKey("selectedTab") == true) {
            val selectedTab = savedInstanceState.getInt("selectedTab")
            
            (findCachedView(R.id.tab_pager) as FlowPager).apply {
                currentItem = selectedTab
            }
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Only the entries are dropped; the map is kept for the next view.
        viewCache?.clear()
    }
    
    override fun onDetach() {
        // Removes the same four listener instances that onAttach registered, before the base
        // detach runs.
        with(SupercellId.sharedServices) {
            shop.removeListener(notificationsListener)
            profile.removeListener(idProfileListener)
            notificationBadge.removeListener(tabsListener)
            friends.removeListener(friendsListener)
        }
        super.onDetach()
    }
}
