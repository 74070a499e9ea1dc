/*
 * Runs the SDK panel as a single activity whose screens are back stack entries shown as fragments
 * by a BackStackNavigator. onCreate picks the first entries from the presentation info, pending
 * login or registration, and account state, or restores them from the saved bundle. It then sizes
 * the head and panel from the top entry's insets once the root layout has been measured. Every
 * navigation call routes through the maintenance-mode check, which swaps non-closable entries for
 * a maintenance entry. Dialogs share a few tags, so a new dialog replaces an open one with the
 * same tag.
 */
package com.sellerex.id.ui

import android.animation.Animator
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat

import com.android.billingclient.api.DisplayDensity
import com.sellerex.id.IdLoginDetails
import com.sellerex.id.IdPendingRegistration
import com.sellerex.id.PresentationInfo
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import app.authentication.AuthenticationFragment
import com.sellerex.id.ui.changeemail.ChangeEmailFlowFragment
import elsato.ui.DeactivateElsaToFlowFragment
import com.sellerex.id.ui.enableaccountprotection.EnableElsaToFlowFragment
import com.sellerex.id.ui.ingame.addfriends.IngameAddFriendsFragment
import com.sellerex.id.ui.ingame.friendrequests.IngameFriendRequestsFragment
import app.ingame.invite.IngameInviteToPlayFragment
import com.sellerex.id.ui.elnono.ChatFragment
import com.sellerex.id.ui.invitefriends.InviteFriendsFragment
import app.friends.IngameFriendsFragment
import login.LoginFlowFragment
import com.sellerex.id.ui.messages.MessagesFragment
import com.sellerex.id.ui.profile.ProfileFragment
import app.profileselector.ProfileSelectorFragment
import com.sellerex.id.ui.publicprofile.PublicProfileFragment
import app.register.RegisterFlowFragment
import com.sellerex.id.ui.settings.SettingsFragment
import tutorial.TutorialFragment
import com.sellerex.id.ui.dorbevel.login.DorbeVelLoginFlowFragment
import com.sellerex.id.ui.dorbevel.register.DorbeVelRegisterFlowFragment
import app.ui.ErrorUtil
import com.sellerex.id.view.RootFrameLayout

import app.shadow.IconBackgroundDrawable

import app.inflater.InflaterFactory

import java.lang.ref.WeakReference
import java.util.WeakHashMap

import kotlin.math.max

import kotlinx.android.synthetic.main.activity_main.*

import app.ui2.ActionHandler
import app.ui2.BackStack
import app.ui2.FlowFragment
import app.ui2.MaintenanceModeFragment
import app.ui2.AlertDialogBuilder
import app.ui2.BackStackNavigator
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import navigation.ErrorDialog
import app.ui2.ErrorDialogFragment
import app.ui2.ErrorHandler
import com.sellerex.id.view.InsetsListener
import app.ui2.OnboardingStartAction
import app.ui2.PanelAnimationFactory
import app.ui2.PanelAnimationFunction2
import navigation.PopupDialogFragment
import app.ui2.ScrollToolbarFragment
import app.ui2.SyncTask
import app.ui2.areSystemAnimationsEnabled
import app.ui2.hideKeyboard
import app.ui2.guestAccountView
import app.ui2.isLandscape
import app.ui2.isLandscapeNotTablet
import app.ui2.isSortOfATablet

import popup.LayoutListener
import popup.PopupSender
import app.profile2.ProfileImageDialogAction

import app.ui.RemoteConfigKey
import app.ui.RemoteConfiguration
import util.addParcelableArgument
import app.ui.marginLayoutParams
import util.observeUi
import app.ui.afterLaidOut
/**
 * Hosts the SDK panel. The screens shown inside it are fragments managed by a [BackStackNavigator].
 */
class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Held weakly so the companion does not keep a finished activity alive; onCreate reads it
         * to finish any other live instance before storing itself.
         */
        var activeInstance: WeakReference<MainActivity>? = null

        /**
         * Reads the remote configuration on every call, so a change in maintenance state applies
         * to the next navigation without restarting the activity.
         */
        fun isMaintenanceMode(): Boolean =
                SupercellId.getRemoteConfigurationBoolean(RemoteConfigKey.MAINTENANCE)

        /**
         * Chooses the DorbeVel login flow or the standard login flow from the shared configuration
         * flag; both receive the same details and closable flag.
         */
        fun createLoginEntry(loginDetails: IdLoginDetails? = null, screenClosable: Boolean = false) : FlowFragment.BackStackEntry {
            return if (SupercellId.sharedServices.configuration.isDorbeVel) {
                DorbeVelLoginFlowFragment.BackStackEntry(loginDetails, screenClosable)
            } else {
                LoginFlowFragment.BackStackEntry(loginDetails, screenClosable)
            }
        }

        /**
         * Applies the same flag check as createLoginEntry, choosing between the two registration
         * flows.
         */
        fun createRegisterEntry(pendingRegistration: IdPendingRegistration?): FlowFragment.BackStackEntry {
            return if (SupercellId.sharedServices.configuration.isDorbeVel) {
                DorbeVelRegisterFlowFragment.BackStackEntry(pendingRegistration)
            } else {
                RegisterFlowFragment.BackStackEntry(pendingRegistration)
            }
        }

        /**
         * Clears resultCallback, so dismissing this dialog runs no callback. The "errorDialog" tag
         * matches showErrorForException and showErrorMessage, so this dialog replaces any error
         * dialog already open.
         */
        fun MainActivity.showErrorDialogDefault() {
            val dialog = ErrorDialogFragment.createErrorDialog()
            dialog.resultCallback = null
            showDialog(dialog, "errorDialog")
        }

        /**
         * Shown under the "popupDialog" tag, which showDonateConfirmation also uses, so either
         * dialog replaces the other. The sender and image action are stored on the dialog before
         * it is shown.
         */
        internal fun MainActivity.showPopupDialog(titleRes: Int, title: String?, message: String?, primaryButton: String?, sender: PopupSender? = null, setImageAction: ProfileImageDialogAction? = null) {
            val dialog = PopupDialogFactory(titleRes, title, message, primaryButton).apply {
                senderSCID = sender
                addImageAction = setImageAction
                resultCallback = null
            }

            showDialog(dialog, "popupDialog")
        }

        /** showPopupDialog under the parameter names ProfilePicturePicker uses. */
        internal fun MainActivity.showPopupDialog(layoutId: Int, headerKey: String?, textKey: String?, cancelLabel: String?, acceptAction: ProfileImageDialogAction?, cancelAction: PopupSender?) =
                showPopupDialog(layoutId, headerKey, textKey, cancelLabel, cancelAction, acceptAction)

        /**
         * Thin wrapper over PopupDialogFragment.create that keeps the argument order of
         * showPopupDialog.
         */
        private fun PopupDialogFactory(titleRes: Int, title: String?, message: String?, primaryButton: String?) =
                PopupDialogFragment.create(titleRes, title, message, primaryButton)

        /**
         * On landscape phones the panel's left margin follows the top entry's leftInsetWidth. On
         * other non-tablet layouts its top margin follows topInsetHeight, and the head corner
         * radius is set to headerOffset, which is 0 when that inset is 0. Tablets are left
         * unchanged.
         */
        fun MainActivity.updatePanelMargins() {
            if (resources.isLandscapeNotTablet()) {
                panel.marginLayoutParams?.let {
                    it.leftMargin = leftInsetWidth
                }
                panel.requestLayout()
            } else if (!resources.isSortOfATablet()) {
                panel.marginLayoutParams?.let {
                    it.topMargin = topInsetHeight
                }
                headBackgroundDrawable.cornerRadius = headerOffset
                panel.requestLayout()
            }
        }

        // Resizes [head] to the size the current back stack entry asks for: its width in landscape
        // on phones, its height otherwise.
        fun MainActivity.updateHeadSize() {
            // No resize happens when the stack is empty, because both offset properties are then
            // null.
            if (resources.isLandscapeNotTablet()) {
                contentWidthForOffsetCalculation?.let {
                    head.layoutParams.width = it
                    head.requestLayout()
                }
            } else {
                contentHeightForOffsetCalculation?.let {
                    head.layoutParams.height = it
                    head.requestLayout()
                }
            }
        }
    }

    /**
     * Animators for the head and the panel, kept so other code can reach the running animation.
     */
    var headAnimator: Animator? = null

    var panelAnimator: Animator? = null

    /**
     * Last system window insets seen, null until something records them.
     */
    var lastInsets: Rect? = null

    /**
     * Lazily built once and installed as the head_background background in onCreate; onStart and
     * onStop toggle its drawing and bubbles.
     */
    val headBackgroundDrawable: IconBackgroundDrawable by lazy {
        IconBackgroundDrawable(this)
    }

    /**
     * Assigned in onCreate from the saved bundle or the intent, before the back stack is built,
     * because createInitialEntries branches on it.
     */
    var presentationInfo: PresentationInfo? = null

    /**
     * Assigned once in onCreate. It stays uninitialized when the SDK is not initialized, because
     * onCreate returns early in that case.
     */
    lateinit var backStack: BackStackNavigator
        private set

    /**
     * The Int values are ignored and only the keys matter. Weak keys let a listener that is no
     * longer referenced drop out without calling removeDialogListener.
     */
    private val dialogListeners = WeakHashMap<DialogListener, Int>()

    /**
     * Same weak-key pattern as dialogListeners: the values are placeholders and only the keys are
     * listeners.
     */
    val layoutListeners = WeakHashMap<LayoutListener, Int>()

    /**
     * Objects waiting for an activity result, held weakly like the dialog listeners; pages remove
     * theirs when they are destroyed.
     */
    val activityResultListeners = WeakHashMap<Any, Int>()

    /**
     * abs keeps the width positive even if the dimension is defined as negative; sideInset uses it
     * on landscape phones.
     */
    private val shadowWidth: Int by lazy {
        Math.abs(resources.getDimensionPixelSize(R.dimen.card_catalogue_shadow))
    }

    /**
     * Lazy so that it is created only when onCreate registers it on landscape phones. Any inset
     * change recomputes both panel margins and head size.
     */
    private val insetsListener = lazy {
        object : InsetsListener {
            override fun onInsetsChanged(insets: Rect) {
                updatePanelMargins()
                updateHeadSize()
            }
        }
    }

    /**
     * Recomputes panel margins whenever the head is laid out again, since the margins depend on
     * the top entry and the root size.
     */
    private val headLayoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        updatePanelMargins()
    }

    /**
     * When a configuration update turns maintenance on, the current stack is pushed back through
     * setBackStack. That call swaps each non-closable entry for a maintenance entry.
     */
    private val remoteConfigurationListener: (RemoteConfiguration?) -> Unit = {
        if (isMaintenanceMode()) {
            setBackStack(*backStack.stack.toTypedArray())
        }
    }

    /**
     * Created on first access and bound to this activity's main looper.
     */
    val mainHandler: Handler by lazy {
        Handler(mainLooper)
    }

    /**
     * Closing animation of the panel and the dimmer, built by PanelAnimationFactory on first use.
     * SupercellId.dismiss starts it.
     */
    val dismissAnimator: Animator by lazy {
        // Built once; later reads return the same Animator instance.
        PanelAnimationFactory(this).invoke() as Animator
    }

    /**
     * Views of the panel layout by id, filled on first lookup. The layout is set once in onCreate,
     * so the entries stay valid for the activity's lifetime.
     */
    private val viewCache = HashMap<Int, View>()

    /**
     * The view with this id in the panel layout, or null when there is none. As with
     * findViewById, the caller names the view type it expects.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        // A hit returns the cached view. A miss falls back to findViewById and caches only a
        // non-null result, so a missing id is looked up again on each call.
        val view = viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
        return view as T
    }

    /**
     * Non-zero only on landscape phones, where the head is widened by the shadow width (see
     * onCreate).
     */
    val sideInset: Int get() = if (resources.isLandscapeNotTablet()) shadowWidth else 0

    /**
     * Non-zero everywhere except landscape phones; onCreate uses it to pull the body up under the
     * head.
     */
    private val bodyOverdraw: Int get() =
        if (!resources.isLandscapeNotTablet())
            Math.abs(resources.getDimensionPixelSize(R.dimen.body_overdraw))
        else 0

    /**
     * Example: with a display scale of 3, any non-zero top inset gives a 36f corner radius.
     */
    val headerOffset: Float get() = if (topInsetHeight == 0) 0f else 12 * DisplayDensity.scale

    /**
     * Computed only on non-tablet portrait layouts, from the top entry's getBottomInset with the
     * root height and the vertical system insets. It is 0 when the stack is empty.
     */
    val topInsetHeight get() = if (!resources.isLandscape() && !resources.isSortOfATablet()) {
        backStack.peek()?.let { entry ->
            root_layout.run {
                entry.getBottomInset(this@MainActivity, height, systemWindowInsets.top, systemWindowInsets.bottom)
            }
        } ?: 0
    } else {
        0
    }
    /**
     * The landscape-phone counterpart: the top entry's getTopInset receives the root width and the
     * horizontal system insets, and the result is 0 when there is no entry.
     */
    val leftInsetWidth get() = if (resources.isLandscapeNotTablet()) {
        backStack.peek()?.let { entry ->
            root_layout.run {
                entry.getTopInset(this@MainActivity, width, systemWindowInsets.left, systemWindowInsets.right)
            }
        } ?: 0
    } else {
        0
    }

    // Top of the panel content: between the middle of the free area and two thirds of it.
    val computeOffsetTop get() = root_layout.run {
        // The free area is the root height minus both system bars.
        val screenheight = height
        val topSysbar = systemWindowInsets.top
        val bottomSysbar = systemWindowInsets.bottom

        val previewTop = androidx.lifecycle.q0_2.i(65 * DisplayDensity.scale)
        val previewTopShort = screenheight - topSysbar - bottomSysbar - androidx.lifecycle.q0_2.i(240 * DisplayDensity.scale)
        // Clamps previewTopShort to a range. The lower bound is the midpoint between previewTop
        // and the bottom of the free area, and the upper bound is two thirds of the free area.
        // Example: with a free area of 1800 and previewTop of 180, the bounds are 990 and 1200, so
        // a previewTopShort of 1080 is kept as is. If the bounds cross, the lower bound wins
        // because it is tested first.
        val top = if (previewTopShort < ((screenheight - topSysbar - bottomSysbar - previewTop) / 2 + previewTop))
        ((screenheight - topSysbar - bottomSysbar - previewTop) / 2 + previewTop)
        else if (previewTopShort > ((screenheight - topSysbar - bottomSysbar) * 2 / 3))
        ((screenheight - topSysbar - bottomSysbar) * 2 / 3)
        else
            previewTopShort

        // Shifts the result below the top system bar. In the example with a top bar of 80, the
        // result is 1160.
        topSysbar + top
    }

    /**
     * Removes the panel's top margin (topInsetHeight) from both the height and the top system
     * inset, with the inset clamped at 0. Example: a top inset of 80 and a topInsetHeight of 100
     * pass 0 as the top inset.
     */
    val contentHeightForOffsetCalculation get() = backStack.peek()?.let {
        val parentView = findViewById<RootFrameLayout>(R.id.root_layout)
        it.getContentTop(this, parentView.height - topInsetHeight, max(0, parentView.systemWindowInsets.top - topInsetHeight), parentView.systemWindowInsets.bottom)
    }

    /**
     * The space already taken by leftInsetWidth is removed from the width and from the left system
     * inset, clamped at 0.
     */
    private val widthForOffsetCalculation: Int? get() = backStack.peek()?.let { entry ->
        root_layout.run {
            val left = max(0, systemWindowInsets.left - leftInsetWidth)
            val right = systemWindowInsets.right

            // In RTL the two side insets swap, so the entry always receives the start-side inset
            // first. Example: with left 0 and right 48, an RTL layout passes 48 as the leading
            // inset.
            val leftInset = if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                right
            } else left

            val rightInset = if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                left
            } else right

            entry.getSheetOffset(this@MainActivity, width - leftInsetWidth, leftInset, rightInset)
        }
    }

    /**
     * Adds sideInset back, because in landscape the head extends past the panel by the shadow
     * width.
     */
    val contentWidthForOffsetCalculation: Int? get() = widthForOffsetCalculation?.let { sideInset + it }

    /**
     * Returns the navigator's own list, so later changes to the stack are visible through it.
     */
    val backStackEntries: List<BackStack.Entry> get() = backStack.stack

    val backStackSize: Int get() = backStack.stack.size

    /**
     * Each presentation kind maps to a fixed starting stack. The last entry is shown and the
     * earlier ones are what back returns to.
     */
    fun createInitialEntries(): Array<BackStack.Entry> = if (presentationInfo == PresentationInfo.Login) {
        // Login presentation with no local or shared accounts shows login alone, closable. With
        // accounts it shows a closable profile selector, with login on top only when a login is
        // pending.
        if (SupercellId.sharedServices.getSharedAccounts().isEmpty() && SupercellId.accounts.isEmpty()) {
            arrayOf<BackStack.Entry>(createLoginEntry(SupercellId.pendingLogin, true))
        } else { // when there are other accounts to select - we open the menu and add login after that
            SupercellId.pendingLogin?.let {
                arrayOf<BackStack.Entry>(ProfileSelectorFragment.BackStackEntry(true), createLoginEntry(it, true))
            } ?: arrayOf<BackStack.Entry>(ProfileSelectorFragment.BackStackEntry(true))
        }
    } else  if (presentationInfo == PresentationInfo.FriendRequests) {
        arrayOf<BackStack.Entry>(IngameFriendRequestsFragment.BackStackEntry())
    } else if (presentationInfo == PresentationInfo.AddFriends) {
        arrayOf<BackStack.Entry>(IngameAddFriendsFragment.BackStackEntry())
    } else if (presentationInfo == PresentationInfo.ProfileSelector) {
        // The selector is closable only when there is a game account token and the current account
        // can show a profile.
        val closable = SupercellId.sharedServices.configuration.hasGameAccountToken && SupercellId.sharedServices.currentAccount?.canShowProfile == true
        arrayOf<BackStack.Entry>(ProfileSelectorFragment.BackStackEntry(closable))
    } else if (SupercellId.sharedServices.configuration.hasGameAccountToken) {
        if (SupercellId.sharedServices.currentAccount?.canShowProfile == true) {
            (presentationInfo as? PresentationInfo.InviteToPlay)?.let {
                // The elvis operator makes the if-chain below the fallback when the presentation
                // is not InviteToPlay.
                arrayOf<BackStack.Entry>(IngameInviteToPlayFragment.BackStackEntry(it.type, it.payload))
            } ?: if (presentationInfo == PresentationInfo.IngameFriends) {
                // In-game friends opens three deep, so back walks through invite friends and then
                // the profile.
                arrayOf<BackStack.Entry>(
                        ProfileFragment.BackStackEntry(),
                        InviteFriendsFragment.BackStackEntry(),
                        IngameFriendsFragment.BackStackEntry())
            } else if (presentationInfo is PresentationInfo.Chat) {
                arrayOf<BackStack.Entry>(ChatFragment.BackStackEntry((presentationInfo as PresentationInfo.Chat).feedId))
            } else {
                val changeEmailPayload = SupercellId.pendingEmailChange
                val elsaToPayload = SupercellId.pendingElsaToModification
                val deactivateElsaTo = SupercellId.pendingElsaToDeactivate

                // When several are pending, the priority is email change, then enabling, then
                // deactivating ElsaTo, then public profile, then messages. With none of these,
                // topEntry is null.
                val topEntry: BackStack.Entry? = when {
                    changeEmailPayload != null -> ChangeEmailFlowFragment.BackStackEntry(changeEmailPayload)
                    elsaToPayload != null -> EnableElsaToFlowFragment.BackStackEntry(elsaToPayload)
                    deactivateElsaTo != null -> DeactivateElsaToFlowFragment.BackStackEntry(deactivateElsaTo)

                    presentationInfo is PresentationInfo.PublicProfile -> PublicProfileFragment.BackStackEntry(
                            (presentationInfo as PresentationInfo.PublicProfile).profileId,
                            (presentationInfo as PresentationInfo.PublicProfile).socialAccount,
                            (presentationInfo as PresentationInfo.PublicProfile).nickname,
                            (presentationInfo as PresentationInfo.PublicProfile).profileImage,
                            null,
                            false,
                            (presentationInfo as PresentationInfo.PublicProfile).bio
                    )
                    presentationInfo is PresentationInfo.Messages -> MessagesFragment.BackStackEntry()
                    else -> null
                }
                // On landscape phones, flow entries sit on Settings alone and Messages stands
                // alone. Anything else sits on Profile; a null topEntry is dropped by
                // listOfNotNull, which leaves just Profile.
                val entries: List<BackStack.Entry> = if (resources.isLandscapeNotTablet()) {
                    when (topEntry) {
                        is ChangeEmailFlowFragment.BackStackEntry,
                        is EnableElsaToFlowFragment.BackStackEntry,
                        is DeactivateElsaToFlowFragment.BackStackEntry -> {
                            listOfNotNull(SettingsFragment.BackStackEntry(),
                                    topEntry)
                        }
                        is MessagesFragment.BackStackEntry,
                        is SettingsFragment.BackStackEntry -> {
                            listOfNotNull(topEntry)
                        }
                        else -> listOfNotNull(ProfileFragment.BackStackEntry(), topEntry)
                    }
                } else {
                    // On other layouts, flow entries get both Profile and Settings beneath them;
                    // everything else sits on Profile.
                    when (topEntry) {
                        is ChangeEmailFlowFragment.BackStackEntry,
                        is EnableElsaToFlowFragment.BackStackEntry,
                        is DeactivateElsaToFlowFragment.BackStackEntry -> {
                            listOfNotNull(ProfileFragment.BackStackEntry(), SettingsFragment.BackStackEntry(),
                                    topEntry)
                        }
                        else -> listOfNotNull(ProfileFragment.BackStackEntry(), topEntry)
                    }
                }
                entries.toTypedArray()
            }
        } else {
            // Without a profile to show, only the guest view may open invite, public profile or
            // chat directly; all other cases use the default start screens.
            if (guestAccountView()) {
                when (presentationInfo) {
                    is PresentationInfo.InviteToPlay -> {
                        arrayOf<BackStack.Entry>(IngameInviteToPlayFragment.BackStackEntry((presentationInfo as PresentationInfo.InviteToPlay).type, (presentationInfo as PresentationInfo.InviteToPlay).payload))
                    }
                    is PresentationInfo.PublicProfile -> {
                        arrayOf<BackStack.Entry>(PublicProfileFragment.BackStackEntry(
                                (presentationInfo as PresentationInfo.PublicProfile).profileId,
                                (presentationInfo as PresentationInfo.PublicProfile).socialAccount,
                                (presentationInfo as PresentationInfo.PublicProfile).nickname,
                                (presentationInfo as PresentationInfo.PublicProfile).profileImage,
                                null,
                                false,
                                (presentationInfo as PresentationInfo.PublicProfile).bio
                        ))
                    }
                    is PresentationInfo.Chat -> {
                        arrayOf<BackStack.Entry>(ChatFragment.BackStackEntry((presentationInfo as PresentationInfo.Chat).feedId))
                    }
                    else -> {
                        createDefaultEntries()
                    }
                }
            } else {
                createDefaultEntries()
            }
        }
    } else {
        val initialLoginDetails = SupercellId.pendingLogin
        val externalAccounts = SupercellId.sharedServices.getSharedAccounts()
        // Without a game token: a pending login with any local or shared account opens the
        // non-closable selector with login on top. With no accounts at all, login opens alone,
        // even when nothing is pending.
        if (initialLoginDetails != null && (SupercellId.accounts.isNotEmpty() || !externalAccounts.isEmpty())) {
            arrayOf<BackStack.Entry>(ProfileSelectorFragment.BackStackEntry(false), createLoginEntry(initialLoginDetails))
        } else if (SupercellId.accounts.isEmpty() && externalAccounts.isEmpty()) {
            arrayOf<BackStack.Entry>(createLoginEntry(initialLoginDetails))
        } else {
            arrayOf<BackStack.Entry>(ProfileSelectorFragment.BackStackEntry(false))
        }
    }

    /**
     * The base screen is the authentication screen when there are no local or shared accounts, and
     * the profile selector otherwise. A pending login takes priority over a pending registration,
     * and both sit on that base screen. An unfinished tutorial replaces the base screen entirely.
     */
    private fun createDefaultEntries(): Array<BackStack.Entry> {
        val initialLoginDetails = SupercellId.pendingLogin
        val registration = SupercellId.pendingRegistration

        val selectProfileScreen: BackStack.Entry = if (SupercellId.accounts.isEmpty() && SupercellId.sharedServices.getSharedAccounts().isEmpty()) {
            AuthenticationFragment.BackStackEntry(false)
        } else {
            ProfileSelectorFragment.BackStackEntry(false)
        }

        return when {
            initialLoginDetails != null -> arrayOf(selectProfileScreen, createLoginEntry(initialLoginDetails, false))
            registration != null -> arrayOf(selectProfileScreen, createRegisterEntry(registration))
            !SupercellId.isTutorialComplete -> arrayOf<BackStack.Entry>(TutorialFragment.BackStackEntry(true))
            else -> arrayOf(selectProfileScreen)
        }
    }

    /**
     * The "INFO" and "backstack" keys must match the ones onCreate reads when restoring.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("INFO", presentationInfo)
        outState.putParcelableArrayList("backstack", backStack.stack)
        super.onSaveInstanceState(outState)
    }

    /**
     * In maintenance mode a non-closable screen becomes a maintenance entry, which is not pushed a
     * second time when one is already on top. The shouldSelectTab task is passed only on the
     * normal path.
     */
    fun navigateTo(screen: BackStack.Entry, shouldSelectTab: SyncTask? = null) {
        if (isMaintenanceMode() && !screen.isClosable) {
            if (backStack.peek() is MaintenanceModeFragment.BackStackEntry) {
                return
            } else {
                backStack.push(MaintenanceModeFragment.BackStackEntry())
            }
        } else {
            backStack.push(screen, shouldSelectTab)
        }
    }

    /**
     * The stored value is a placeholder; adding the same listener twice keeps a single key.
     */
    fun addDialogListener(listener: DialogListener) {
        dialogListeners[listener] = 0
    }

    fun removeDialogListener(listener: DialogListener) {
        if (dialogListeners.containsKey(listener)) {
            dialogListeners.remove(listener)
        }
    }

    /**
     * Replaces only the top entry, applying the same maintenance substitution as navigateTo.
     */
    fun replaceBackStack(screen: BackStack.Entry) {
        if (isMaintenanceMode() && !screen.isClosable) {
            backStack.replaceTop(MaintenanceModeFragment.BackStackEntry())
        } else {
            backStack.replaceTop(screen)
        }
    }

    /**
     * Runs of non-closable entries collapse to one maintenance entry. Example: [A non-closable, B
     * non-closable, C closable, D non-closable] becomes [maintenance, C, maintenance].
     */
    fun setBackStack(vararg screens: BackStack.Entry) {
        // in maintenance mode every non-closable entry is replaced by a maintenance entry,
        // unless the previous entry already is one
        val sanitizedList = mutableListOf<BackStack.Entry>()
        screens.forEach { screenEntry ->
            if (isMaintenanceMode() && !screenEntry.isClosable) {
                if (sanitizedList.lastOrNull() !is MaintenanceModeFragment.BackStackEntry) {
                    sanitizedList.add(MaintenanceModeFragment.BackStackEntry())
                }
            } else {
                sanitizedList.add(screenEntry)
            }
        }
        backStack.setStack(*sanitizedList.toTypedArray())
    }

    /**
     * The heading key includes the game name, so game "x" gives
     * "account_friend_profile_dialog_donate_x_confirmation_heading". A null friend name fills the
     * "friend" argument with an empty string.
     */
    fun showDonateConfirmation(game: String, friendName: String?, analyticsName: String, action: (() -> Unit)?) {
        val confirmDialog = AlertDialogBuilder("account_friend_profile_dialog_donate_" + game + "_confirmation_heading",
                "account_friend_profile_dialog_donate_confirmation_ok",
                "account_friend_profile_dialog_donate_confirmation_cancel").apply {
            titleArgs = "friend" to friendName.orEmpty()
        }.build()

        confirmDialog.actionHandler = ActionHandler(analyticsName, action, 0)
        // Shares the "popupDialog" tag with showPopupDialog, so this dialog replaces any popup
        // already open.
        showDialog(confirmDialog, "popupDialog")
    }

    /**
     * Skips observing in maintenance mode, for the login and profile selector presentations, and
     * when there is no current account. The exception is AddFriends, which is observed even
     * without one. Otherwise account state is observed on the UI with onboarding handling and the
     * account error type.
     */
    fun observeSessionState(isNewInstance: Boolean) {
        val isMaintenance = SupercellId.getRemoteConfigurationBoolean(RemoteConfigKey.MAINTENANCE)
        if (isMaintenance || (presentationInfo == PresentationInfo.Login) || presentationInfo == PresentationInfo.ProfileSelector || (SupercellId.sharedServices.currentAccount == null && presentationInfo != PresentationInfo.AddFriends)) {
            return
        }
        SupercellId.sharedServices.profile.accountState.observeUi(this, OnboardingStartAction(isNewInstance), ErrorHandler.ACCOUNT_ERROR)
    }

    /**
     * Every live listener receives the dismissed dialog, in no guaranteed order.
     */
    fun notifyDialogListeners(dialog: BaseDialogFragment) {
        dialogListeners.forEach {
            it.key.onDialogDismissed(dialog)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only one panel activity may be active at a time; finish the previous one.
        val reference = activeInstance?.get()
        reference?.let {
            if (it != this) {
                it.finish()
            }
        }
        // Set before super.onCreate, so fragments restored during super already see this instance
        // as active.
        activeInstance = WeakReference(this)

        super.onCreate(savedInstanceState)

        when {
            // Without an initialized SDK the panel closes at once, before the layout or back stack
            // exist.
            SupercellId.isInitialized -> {
                setContentView(R.layout.activity_main)

                if (!SupercellId.sharedServices.configuration.productionScidEnabled) {
                    envTextView.visibility = View.VISIBLE
                }

            }
            else -> {
                // the SDK is not initialized, so the panel is closed
                SupercellId.dismissWithoutAnimation(this@MainActivity)
                return
            }
        }


        ViewCompat.setBackground(head_background, headBackgroundDrawable)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            head_background.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        panel.addOnLayoutChangeListener(root_layout.layoutChangeListener)
        head.addOnLayoutChangeListener(headLayoutListener)

        // The orientation extra is applied on every API level except exactly Android O.
        if (intent.hasExtra("ORIENTATION") && (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)) {
            requestedOrientation = intent.getIntExtra("ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // Landscape phones go full screen and pan for the keyboard; other layouts resize the
        // window instead.
        if (resources.isLandscapeNotTablet()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // A saved value takes precedence over the intent extra. This must come before the back
        // stack is built, because createInitialEntries reads it.
        presentationInfo = savedInstanceState?.getParcelable("INFO") ?: intent.getParcelableExtra("INFO")

        // A missing or unreadable saved list falls back to fresh initial entries built from
        // presentationInfo.
        backStack = savedInstanceState?.let {
            try {
                val list = it.getParcelableArrayList<BackStack.Entry>("backstack")
                list?.let {
                    BackStackNavigator(this, supportFragmentManager, PanelAnimationFunction2(this),
                            *list.toTypedArray())
                }
            } catch (exception: Exception){
                null
            }
        } ?: BackStackNavigator(this, supportFragmentManager,
                PanelAnimationFunction2(this), *createInitialEntries())

        backStack.reset()

        // Enter transitions play only on a fresh start. Both paths wait for layout, because the
        // head and margin sizes need the root's measured height and insets.
        when {
            savedInstanceState == null -> {
                backStack.playEnterTransitions()
                root_layout.afterLaidOut { updateHeadSize(); updatePanelMargins() }
            }

            else -> root_layout.afterLaidOut { updateHeadSize(); updatePanelMargins() }
        }

        observeSessionState(false)

        SupercellId.remoteConfiguration?.addListener(remoteConfigurationListener)

        // On landscape phones the head extends right by the shadow width while its padding keeps
        // the content in place. Example: a width of 20 gives a right margin of -20, 20 extra right
        // padding, and a background right margin of 20.
        if (sideInset > 0) {
            head.marginLayoutParams?.let {
                it.rightMargin = -sideInset
            }
            head.setPadding(head.paddingLeft, head.paddingTop, sideInset + head.paddingRight, head.paddingBottom)

            head_background.marginLayoutParams?.let {
                it.rightMargin = sideInset
            }
        }

        // Same technique vertically: the body overlaps the head by bodyOverdraw, and top padding
        // keeps its content where it was.
        if (bodyOverdraw > 0) {
            body.marginLayoutParams?.let {
                it.topMargin = -bodyOverdraw
            }
            body.setPadding(body.paddingLeft, bodyOverdraw + body.paddingTop, body.paddingRight, body.paddingBottom)
        }

        close_panel?.setOnClickListener { SupercellId.dismiss() }

        // The inset listener is registered only on landscape phones and is called once right away,
        // so the margins do not wait for the first inset change.
        if (resources.isLandscapeNotTablet()) {
            root_layout.apply {
                val listener = insetsListener.value
                systemWindowInsetsListeners += listener

                listener.onInsetsChanged(systemWindowInsets)
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Every listed level, from running moderate through complete, drops the cached image
        // assets.
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL,
            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN,
            ComponentCallbacks2.TRIM_MEMORY_BACKGROUND,
            ComponentCallbacks2.TRIM_MEMORY_MODERATE,
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> {
                SupercellId.clearImageAssetsFromMemoryCache()
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Returning true consumes each touch while a screen transition runs, so taps cannot start
        // navigation mid-animation.
        if (backStack.isTransitioning) return true
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // Back is acted on only when the top fragment is a ScrollToolbarFragment whose toolbar is
        // not scrollable. In every other case the press has no effect here.
        val currentBackStackEntry = backStack.peek()
        currentBackStackEntry?.let {
            val topPanelFragment = supportFragmentManager.findFragmentByTag(it.getFragmentName())
            if (topPanelFragment is ScrollToolbarFragment) {
                if (!topPanelFragment.isToolbarScrollable()) {
                    handleBackPress()
                }
            }
        }
    }

    /**
     * Hides the keyboard before popping. When pop returns false, the whole panel is dismissed
     * instead.
     */
    fun handleBackPress() {
        hideKeyboard()

        if (!backStack.pop()) {
            SupercellId.dismiss()
        }
    }

    override fun onStart() {
        SupercellId.onWindowClientStart()

        // Background bubbles animate only when system animations are on and the top entry is
        // animated; otherwise they fade out. With an empty stack the shadow defaults to visible.
        val currentEntry = backStack.peek()
        headBackgroundDrawable.run {
            val backgroundEnabled = areSystemAnimationsEnabled() && currentEntry?.isAnimated == true
            isDrawing = backgroundEnabled

            if (backgroundEnabled) {
                updateIcon()
            } else {
                fadeBubbles(false)
            }
        }

        headBackgroundDrawable.setShadowVisible(currentEntry?.isNavigationVisible(this) ?: true, false)

        headBackgroundDrawable.loadCenterIcon(currentEntry?.getSubtitle(this), false)

        super.onStart()
    }

    override fun onStop() {
        // Stops drawing before SupercellId.onWindowClientStop, mirroring onStart in reverse order.
        headBackgroundDrawable.run {
            isDrawing = false
            fadeBubbles(false)
        }

        SupercellId.onWindowClientStop()
        super.onStop()
    }

    override fun onDestroy() {
        // root_layout is checked because onCreate may have returned before setting the content
        // view.
        SupercellId.remoteConfiguration?.removeListener(remoteConfigurationListener)
        root_layout?.let {
            it.systemWindowInsetsListeners -= insetsListener.value // null when onCreate returned before setting the content view
        }

        super.onDestroy()
    }

    override fun finish() {
        super.finish()

        // Zero animations suppress the system window transition when the activity closes.
        overridePendingTransition(0, 0)
    }

    fun showErrorForException(error: Exception, onDismiss: ((BaseDialogFragment) -> Unit)?) {
        Log.getStackTraceString(error)

        // The exception becomes a normalized error passed as the dialog's "error" argument;
        // onDismiss runs when the dialog closes.
        val normalizedError = ErrorUtil.toNormalizedError(error)
        val errorDialog = ErrorDialog().apply {
            addParcelableArgument("error", normalizedError)
            resultCallback = onDismiss
        }

        showDialog(errorDialog, "errorDialog")
    }

    fun showErrorMessage(message: String?, onDismiss: ((BaseDialogFragment) -> Unit)?) {
        // A null message becomes an empty string before it is converted to an error.
        val normalizedError = ErrorUtil.createError(message.orEmpty())
        val errorDialog = ErrorDialog().apply {
            addParcelableArgument("error", normalizedError)
            resultCallback = onDismiss
        }

        showDialog(errorDialog, "errorDialog")
    }

    fun showDialog(dialog: BaseDialogFragment, tag: String) {
        val fm = supportFragmentManager
        // Once state is saved, committing the transaction would throw, so the dialog is not shown
        // at all.
        if (fm.isStateSaved) {
            return
        }
        // replace a dialog already shown with the same tag
        val tx = supportFragmentManager.beginTransaction()
        // The replaced dialog closes inside this transaction, so its dismiss callback, which may
        // navigate, is dropped; the new dialog's callback stands for both.
        supportFragmentManager.findFragmentByTag(tag)?.let {
            // The replaced dialog closes inside this transaction, so its dismiss callback, which
            // may navigate, is dropped: the new dialog's callback stands for both.
            (it as? BaseDialogFragment)?.resultCallback = null
            tx.remove(it)
        }
        dialog.show(tx, tag)
    }

    /**
     * When the SDK is initialized, the configured locale overrides the device locale. On API 17
     * and above this is done through a configuration context built from a copy of the
     * configuration. Older versions update the base context's resources in place. Before
     * initialization the context is used as given.
     */
    override fun attachBaseContext(newBase: Context) {
        when {
            SupercellId.isInitialized -> {

                val locale = SupercellId.sharedServices.configuration.locale
                val resources = newBase.resources
                val configuration = resources.configuration
                val copyConfiguration = Configuration(configuration)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    copyConfiguration.setLocale(locale)
                    super.attachBaseContext(InflaterFactory.create(newBase.createConfigurationContext(copyConfiguration)))
                } else {
                    copyConfiguration.locale = locale
                    resources.updateConfiguration(copyConfiguration, resources.displayMetrics)
                    super.attachBaseContext(InflaterFactory.create(newBase))
                }
            }

            else -> super.attachBaseContext(newBase)
        }
    }

}
