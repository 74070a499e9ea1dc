/*
 * Runs the header panel of the logged-in landscape screens: it inflates the layout, wires the
 * settings, messages, info and avatar buttons, and keeps the tab bar and button selection in step
 * with selectedTab. The friends, shop and profile services feed the head through three listener
 * fields that are added in onViewCreated and removed in onDestroyView; the messages badge sums
 * received donations and invites. Most lookups go through a per-view cache that is emptied when
 * the view is destroyed. Taps do nothing while an overlay tops the back stack, and the companion
 * computes panel geometry from screen size and insets.
 */
package app.ui2

import app.ui.afterLaidOut
import android.animation.ValueAnimator
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.JELLY_BEAN_MR1
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.FlowPager
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.MyAvatarView
import com.sellerex.id.view.WidthAdjustingMultilineTextView
import java.lang.ref.WeakReference
import java.util.HashMap
import app.profile.ProfileFragment
import app.style.TabStyle
import com.google.android.play.core.appupdate.u_2
import api.FriendsListMapper
import android.content.res.Resources
import app.account.state.Mixed
import app.account.state.ProfileState
import app.account.state.ShopData
import app.sound.SoundEffect
import app.ui.setEndMargin
import app.ui.setEndPadding
import com.sellerex.id.ui.profileimageeditor.ProfileImageEditorFragment

class HeadFragment : BaseFragment() {

    companion object {
        /**
         * The left margin of the panel on landscape phones (MainActivity passes the root width and
         * the left and right system insets): what is left of width beside the larger of 320 scaled
         * units plus the right inset and 55.6% of width, or 0 when that is narrower than 40
         * scaled units plus the left inset.
         */
        @JvmStatic
        fun getTopInset(width: Int, leftInset: Int, rightInset: Int): Int =
            app.friendrequests.ItemSizing.computeItemWidth(width, leftInset, rightInset)

        /**
         * The head's size for the logged-in screens: 45% of the space between the insets, kept
         * between 180 scaled units and that space less 300 scaled units, plus the first inset
         * (the rule of BackStack.Entry.getSheetOffset).
         */
        @JvmStatic
        fun getSheetOffset(size: Int, startInset: Int, endInset: Int): Int {
            // Worked case at density 1 with no insets: size 1000 gives available 1000 and offset
            // 450, which lies inside 180..700, so 450 is used.
            val available = (size - startInset - endInset).toFloat()
            val density = com.android.billingclient.api.DisplayDensity.scale
            var offset = 0.45f * available
            // The minimum is checked first and wins: with available 300, 0.45 gives 135, which is
            // raised to 180 even though the upper bound there would be 0.
            if (offset < 180 * density) {
                offset = 180 * density
            } else if (offset > available - 300 * density) {
                offset = available - 300 * density
            }
            return androidx.lifecycle.q0_2.i(offset) + startInset
        }

        // The same two under the names some entries use.
        @JvmStatic
        fun computeTopInset(width: Int, leftInset: Int, rightInset: Int): Int = getTopInset(width, leftInset, rightInset)

        @JvmStatic
        fun calculateTopInset(width: Int, leftInset: Int, rightInset: Int): Int = getTopInset(width, leftInset, rightInset)

        @JvmStatic
        fun computeSheetOffset(size: Int, startInset: Int, endInset: Int): Int = getSheetOffset(size, startInset, endInset)

        @JvmStatic
        fun calculateSheetOffset(size: Int, startInset: Int, endInset: Int): Int = getSheetOffset(size, startInset, endInset)
    }

    /**
     * Holds the selected tab; -1 and -2 stand for settings and messages. It is saved under
     * "selectedTab" and restored in onViewStateRestored.
     */
    internal var selectedTab: Int = 0
    var pendingTab: Int? = null
    private var dirty = false
    var tabAnimator: ValueAnimator? = null

    /** True while an invite-friends or in-game add-friends entry is on the back stack: the buttons hide. */
    var hideButtons = false

    /**
     * Shows the count of received donations in the shop data plus received friend invites, with a
     * missing value counting as 0; e.g. 2 donations and 1 invite show "3", and a total of 0 hides
     * the badge.
     */
    fun updateMessagesIndicator() {
        SupercellId.sharedServices.run {
            val messagesCount = shop.value?.items?.left?.donationsReceived?.size ?: 0
            val itemsCount = friends.value?.left?.receivedInvites?.size ?: 0
            val count = messagesCount + itemsCount
            (findCachedView(R.id.head_messages_indicator) as TextView?)?.apply {
                visibility = if (count <= 0) View.GONE else View.VISIBLE
                text = count.toString()
            }
        }
    }


    /**
     * Lazily created map from view id to looked-up view; onContentReset empties it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /** True while the top back stack entry is an overlay: the head's buttons ignore taps then. */
    private val onOverlay: Boolean
        get() = mainActivity?.backStackEntries?.lastOrNull()?.isOverlay == true

    fun findCachedView(viewId: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        // Returns null and caches nothing when there is no view; a stored null counts as absent,
        // so a miss is looked up again next time.
        return viewCache!!.getOrPut(viewId) { (view ?: return null).findViewById(viewId) }
    }

    /**
     * Collects the tab bar's children as tabs and hands them, with ProfileFragment.TABS and the
     * head tab style, to the u_2 helpers; the tap handler runs TabSwitchLambda with the same pager
     * only while no overlay tops the back stack.
     */
    fun setupTabs(pager: FlowPager?) {
        val tabBar = findCachedView(R.id.head_tab_bar) as FrameLayout?
        if (null == tabBar) {
            // Also reached before the view exists, because findCachedView then returns null.
            return
        }

        val tabs = (0 until tabBar.childCount)
            .mapNotNull(tabBar::getChildAt)
        u_2.w(requireContext(), tabs, ProfileFragment.TABS)
        u_2.k(requireContext(), tabs, TabStyle.HEAD, pager) { tab, tabIndex ->
            if (!onOverlay) {
                TabSwitchLambda(this, pager)(tab, tabIndex)
            }
        }
    }

    /**
     * Records the tab and marks the settings button for -1 or the messages button for -2; for any
     * other value neither button is selected.
     */
    fun selectTab(selectedTab: Int) {
        val tabBar = findCachedView(R.id.head_tab_bar) as FrameLayout?
        if (null == tabBar) {
            // Returning here leaves selectedTab unchanged, so a call made without a tab bar is not
            // remembered.
            return
        }

        val tabs = (0 until tabBar.childCount)
            .mapNotNull(tabBar::getChildAt)
        this.selectedTab = selectedTab

        // -1 is the settings tab, -2 the messages tab
        (findCachedView(R.id.head_settings_button) as ImageButton?)?.apply {
            isSelected = selectedTab == -1
        }

        (findCachedView(R.id.head_messages_button) as ImageButton?)?.apply {
            isSelected = selectedTab == -2
        }

        u_2.u(requireContext(), tabs, ProfileFragment.TABS, selectedTab, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dirty = false
        return inflater.inflate(R.layout.fragment_head_logged_in_landscape, container, false)
    }

    override fun animateView(
        view: View,
        animation: TransitionType,
        disabled: Boolean
    ) {
        super.animateView(view, animation, disabled)
        // Once laid out, the header shows or hides its buttons for the new back stack.
        view.afterLaidOut(ShopUpdateLambda(0, this, animation))
    }

    override fun onDestroyView() {
        SupercellId.sharedServices.run {
            // Each listener is held in a field, so the instances removed here are the ones added
            // in onViewCreated: profile with notificationListener, shop with profileListener,
            // friends with accountListener.
            profile.removeListener(notificationListener)
            shop.removeListener(profileListener)
            friends.removeListener(accountListener)
        }
        super.onDestroyView()
        // Runs after super and empties the view cache, so a later view gets fresh lookups.
        onContentReset()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onViewStateRestored and then applied by selectTab in onStart.
        outState.putInt("selectedTab", selectedTab)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Reapplies the stored, possibly just restored, tab to the buttons and tabs each time the
        // fragment starts.
        selectTab(selectedTab)
    }

    /**
     * Ignores the friends data it receives and recounts the badge from the services' current
     * values.
     */
    private val accountListener: (Mixed?) -> Unit = { updateMessagesIndicator() }

    private val profileListener = ProfileListener(this)

    private val notificationListener = NotificationListener(this)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findCachedView(R.id.head_settings_button) as ImageButton?)?.apply {
            setOnClickListener {
                if (!onOverlay) {
                    selectTab(-1)
                }
            }
        }

        (findCachedView(R.id.head_messages_button) as ImageButton?)?.apply {
            setOnClickListener {
                if (!onOverlay) {
                    selectTab(-2)
                }
            }
        }

        (findCachedView(R.id.head_my_code_info_button) as ImageButton?)?.apply {
            setOnClickListener {
                if (!onOverlay) {
                    // Adds the info dialog over R.id.panel with slide animations given as enter,
                    // exit, pop enter and pop exit, and puts it on the back stack so back removes
                    // it; with no fragment manager nothing happens.
                    var transaction = fragmentManager?.beginTransaction()
                        ?.setCustomAnimations(
                            R.anim.anim_slide_in_from_right,
                            R.anim.anim_slide_in_from_left,
                            R.anim.anim_slide_out_to_right,
                            R.anim.anim_slide_out_to_left
                        )
                        ?.addToBackStack(null)
                    transaction?.add(R.id.panel, InfoDialogFragment(), "Info")
                    transaction?.commit()
                }
            }
        }

        // The avatar gets a tap handler only while online; a tap plays the button sound and opens
        // the profile image editor.
        if (SupercellId.isOnline) {
            (findCachedView(R.id.head_profile_image) as MyAvatarView?)?.apply {
                setOnClickListener {
                    if (!onOverlay) {
                        SupercellId.sharedServices.socketManager.play(SoundEffect.BUTTON_01)
                        mainActivity?.navigateTo(ProfileImageEditorFragment.BackStackEntry())
                    }
                }
            }
        }

        // Offline loads the game's app icon, named from configuration.game, with a fade-in; online
        // loads the account icon without one. The weak reference keeps the pending load from
        // holding the name view.
        val permit = !SupercellId.isOnline
        (findCachedView(R.id.head_profile_name) as WidthAdjustingMultilineTextView?)?.let { nameView ->
            val reference = WeakReference(nameView)
            SupercellId.sharedServices.run {
                localeManager.loadImage(
                    if (permit) "AppIcon_${configuration.game}.png" else "AccountIcon.png",
                    FadeInListener(reference, fadeIn = permit)
                )
            }
        }

        // Tabs are wired here without a pager.
        setupTabs(null)

        resources.run {

            // On landscape phones the root and the profile content reach under the shadow through
            // a negative end margin of the shadow width, and add the same amount to their end
            // padding so their content does not shift.
            if (hasHeadShadow(this)) {
                val size = getDimensionPixelSize(R.dimen.head_shadow_width)

                val rootView = view.findViewById<FrameLayout?>(R.id.root)
                rootView?.run {
                    setEndMargin(-size)
                    // paddingEnd exists from API 17 (JELLY_BEAN_MR1); older versions use
                    // paddingRight, the end side in left-to-right layouts.
                    if (SDK_INT >= JELLY_BEAN_MR1) {
                        setEndPadding(paddingEnd + size)
                    } else {
                        setEndPadding(paddingRight + size)
                    }
                }

                val profileContent = view.findViewById<RelativeLayout?>(R.id.head_profile_content)
                profileContent?.run {
                    setEndMargin(-size)
                    if (SDK_INT >= JELLY_BEAN_MR1) {
                        setEndPadding(paddingEnd + size)
                    } else {
                        setEndPadding(paddingRight + size)
                    }
                }

                (view.findViewById(R.id.head_tab_bar) as FrameLayout?)?.apply {
                    setEndMargin(-size)
                }

                val tabInset =
                    view.resources.getDimensionPixelSize(R.dimen.tab_button_inset_end)

                (view.findViewById(R.id.head_tab_bar) as FrameLayout?)?.let { tabBar ->
                    val tabs = (0 until tabBar.childCount)
                        .mapNotNull(tabBar::getChildAt)
                    tabs.onEach {
                        // Each tab's end margin becomes the shadow width minus the tab inset, e.g.
                        // a width of 8 px and an inset of 12 px give -4 px.
                        it.setEndMargin(-tabInset + size)
                    }
                }
            }
        }

        SupercellId.sharedServices.run {
            // Listeners are registered before any refresh is requested; the shop is refreshed even
            // offline, the profile only online.
            friends.addListener(accountListener)
            shop.addListener(profileListener)
            profile.addListener(notificationListener)

            shop.refresh()
        }

        if (SupercellId.isOnline) {
            SupercellId.sharedServices.profile.refresh()
        }

        (findCachedView(R.id.head_profile_image) as MyAvatarView).addOnLayoutChangeListener(
            OnlineIndicatorLayoutListener(this)
        )

        (findCachedView(R.id.head_profile_content) as RelativeLayout).addOnLayoutChangeListener(
            ContentLayoutChangeListener(this)
        )
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        savedInstanceState?.run {
            if (containsKey("selectedTab")) {
                // Only overwritten when the key was saved, so a missing key keeps the current
                // value, 0 by default.
                selectedTab = getInt("selectedTab")
            }
        }
    }

    override fun onContentReset() {
        // Empties the view cache; onDestroyView calls it after super.
        viewCache?.clear()
    }
}

/** The shop's listener: the games tab count and the messages indicator (ResultHandler's kind 0). */
private class ProfileListener(head: HeadFragment) : (ShopData?) -> Unit {
    private val handler = ResultHandler(head, 0)

    override fun invoke(data: ShopData?) {
        handler.invoke(data)
    }
}

/** The profile's listener: the head's name, avatar, online status and QR code (FriendsListMapper's kind 1). */
private class NotificationListener(head: HeadFragment) : (ProfileState?) -> Unit {
    private val mapper = FriendsListMapper(head, 1)

    override fun invoke(state: ProfileState?) {
        mapper.invoke(state)
    }
}

/** The head casts a shadow over the panel beside it on landscape phones. */
private fun hasHeadShadow(resources: Resources): Boolean = resources.isLandscapeNotTablet()
