/*
 * Describes how a public profile screen is laid out on the back stack: which head and navigation
 * fragments it uses, and where its content, insets and sheet start. Most choices depend on whether
 * the activity is in a forced in-game view, a guest account view or a landscape non-tablet layout.
 * Several of them copy the values of the screen the profile was opened from, which
 * findPreviousEntry finds. The entry is written to and read from a Parcel field by field, so
 * writeToParcel and the Parcel constructor must keep the same order.
 */
package com.sellerex.id.ui.publicprofile

import android.os.Parcel
import android.os.Parcelable
import app.account.readAccount
import app.account.writeAccount
import app.friendrequests.ItemSizing
import app.publicprofile.FriendProfileFragment
import app.publicprofile.IngamePublicProfileHeadFragment
import app.ui2.AccountFragment
import app.ui2.AddFriendsTabletFragment
import app.ui2.BaseFragment
import app.ui2.HeadNoneFragment
import app.ui2.LandscapeNavigationFragment
import app.ui2.NavigationBackFragment2
import app.ui2.NavigationCloseFragment
import app.ui2.NavigationFragment
import app.ui2.ProfileNavigationFragment
import app.ui2.PublicProfileCompactFragment
import app.ui2.ScrollToolbarFragment
import app.ui2.guestAccountView
import app.ui2.ingameForcedView
import app.ui2.isLandscapeNotTablet
import app.ui2.isSmallScreen
import com.android.billingclient.api.DisplayDensity
import com.sellerex.id.R
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.ProfileImage
import app.ui2.BackStack.Entry
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.ui.ingame.addfriends.IngameAddFriendsFragment
import com.sellerex.id.ui.ingame.friendrequests.IngameFriendRequestsFragment
import app.ingame.invite.IngameInviteToPlayFragment
import com.sellerex.id.ui.invitefriends.InviteFriendsFragment
import com.sellerex.id.ui.profile.ProfileFragment
import com.sellerex.id.util.KParcelable
import login.BackStackEntryCreator

class PublicProfileFragment {
    data class BackStackEntry @JvmOverloads constructor(
        val profileId: String?,
        val account: IdSocialAccount?,
        val nickname: String?,
        val image: ProfileImage,
        val relationship: IdRelationshipStatus?,
        val blockIncomingFriendRequests: Boolean,
        val sourceUrl: String?,
        val openAddFriendDialog: Boolean = false
    ) : Entry(), KParcelable {

        /**
         * Reads the fields in the order writeToParcel writes them. A missing image becomes
         * ProfileImage.Empty, and the two flags are stored as ints where any non-zero value means
         * true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readAccount(),
            parcel.readString(),
            parcel.readParcelable<ProfileImage>(ProfileImage::class.java.classLoader) ?: ProfileImage.Empty,
            parcel.readParcelable<IdRelationshipStatus>(IdRelationshipStatus::class.java.classLoader),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readInt() != 0
        )

        /**
         * Always a root entry, shown with FriendProfileFragment.
         */
        override val isRoot: Boolean = true
        override val fragmentClass: Class<out ScrollToolbarFragment> = FriendProfileFragment::class.java

        /** [account], [sourceUrl] and [openAddFriendDialog] under the names the profile page reads them by. */
        val socialAccount: IdSocialAccount? get() = account
        val source: String? get() = sourceUrl
        val openRequestDialog: Boolean get() = openAddFriendDialog

        override fun isFullscreen(mainActivity: MainActivity): Boolean {
            return false
        }

        override fun getContentTop(mainActivity: MainActivity, screenHeight: Int, topInset: Int, bottomInset: Int): Int {
            // Forced in-game and guest views share the 68 offset. Otherwise small screens get 80
            // and others 150, each multiplied by DisplayDensity.scale before q0_2.i, and the top inset is added
            // afterwards.
            val topSpace = if (!mainActivity.ingameForcedView() && !mainActivity.guestAccountView()) {
                if (mainActivity.resources.isSmallScreen()) {
                    androidx.lifecycle.q0_2.i(80 * DisplayDensity.scale)
                } else {
                    androidx.lifecycle.q0_2.i(150 * DisplayDensity.scale)
                }
            } else {
                androidx.lifecycle.q0_2.i(68 * DisplayDensity.scale)
            }

            return topSpace + topInset
        }

        /**
         * Guest views size the inset with ItemSizing.computeItemWidth. Otherwise the inset is
         * copied from the screen the profile was opened from, so the two line up, and it is 0 when
         * there is no such screen.
         */
        override fun getTopInset(mainActivity: MainActivity, screenHeight: Int, topInset: Int, bottomInset: Int): Int {
            if (mainActivity.guestAccountView()) {
                return ItemSizing.computeItemWidth(screenHeight, topInset, bottomInset)
            }

            val previousEntry = findPreviousEntry(mainActivity)
            if (previousEntry != null) {
                return previousEntry.getTopInset(mainActivity, screenHeight, topInset, bottomInset)
            }

            return 0
        }

        /**
         * The forced in-game view is checked first, so when it and the guest view both hold, the
         * previous entry's inset is used.
         */
        override fun getBottomInset(mainActivity: MainActivity, screenHeight: Int, topInset: Int, bottomInset: Int): Int {
            var result = 0

            when {
                    mainActivity.ingameForcedView() -> {
                        val previousEntry = findPreviousEntry(mainActivity)
                        if (previousEntry != null) {
                            result = previousEntry.getBottomInset(mainActivity, screenHeight, topInset, bottomInset)
                        }
                    }
                mainActivity.guestAccountView() -> {
                    // Guest views add a bottom gap only on screens at or above the height
                    // threshold. For a height of 2000, 200f is passed on, while a shorter screen
                    // keeps 0.
                    if (screenHeight >= androidx.lifecycle.q0_2.i(600 * DisplayDensity.scale)) {
                        result = androidx.lifecycle.q0_2.i(screenHeight * 0.1f)
                    }
                }
            }

            return result
        }

        /**
         * Navigation is hidden in landscape non-tablet layouts and in forced in-game and guest
         * views.
         */
        override fun isNavigationVisible(activity: MainActivity): Boolean {
            return !activity.resources.isLandscapeNotTablet() && !activity.ingameForcedView() && !activity.guestAccountView()
        }

        /**
         * Guest views have no sheet offset. Otherwise the previous entry's offset is reused, or 0
         * when there is none.
         */
        override fun getSheetOffset(mainActivity: MainActivity, screenHeight: Int, topInset: Int, bottomInset: Int): Int {
            if (mainActivity.guestAccountView()) {
                return 0
            }

            val previousEntry = findPreviousEntry(mainActivity)
            if (previousEntry != null) {
                return previousEntry.getSheetOffset(mainActivity, screenHeight, topInset, bottomInset)
            }

            return 0
        }

        override fun getTargetClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> {
            // Landscape non-tablet layouts keep the head of the screen the profile was opened
            // from, and fall back to HeadNoneFragment when there is none or it has no head.
            if (mainActivity.resources.isLandscapeNotTablet()) {
                val previousEntry = findPreviousEntry(mainActivity)
                if (previousEntry != null) {
                    val previousHeadClass = previousEntry.getTargetClass(mainActivity)
                    if (previousHeadClass != null) {
                        return previousHeadClass
                    }
                }

                return HeadNoneFragment::class.java
            }

            // Other layouts use the in-game head for forced and guest views, the compact head when
            // the small-screen resource flag is set, and AccountFragment otherwise.
            return if (mainActivity.ingameForcedView() || mainActivity.guestAccountView()) {
                IngamePublicProfileHeadFragment::class.java
            } else if (mainActivity.resources.getBoolean(R.bool.isSmallScreen)) {
                PublicProfileCompactFragment::class.java
            } else {
                AccountFragment::class.java
            }
        }

        override fun getNavigationClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> {
            // Going back is offered when this entry is not the newest. Because the entry is a data
            // class, an equal entry on top counts as this one.
            val canGoBack = mainActivity.backStackEntries.last() != this

            // In landscape non-tablet layouts, the add-friends tablet bar is used when there is
            // somewhere to go back, and landscape navigation otherwise. Forced and guest views
            // choose back or plain navigation, and all other views choose profile navigation or a
            // close bar.
            if (mainActivity.resources.isLandscapeNotTablet() && canGoBack) {
                return AddFriendsTabletFragment::class.java
            }

            if (mainActivity.resources.isLandscapeNotTablet()) {
                return LandscapeNavigationFragment::class.java
            }

            if (mainActivity.ingameForcedView() || mainActivity.guestAccountView()) {
                return if (canGoBack) {
                    NavigationBackFragment2::class.java
                } else {
                    NavigationFragment::class.java
                }
            }

            return if (canGoBack) {
                ProfileNavigationFragment::class.java
            } else {
                NavigationCloseFragment::class.java
            }
        }

        override fun getFragmentName(): String {
            // Prefers the account's scid and falls back to its app account id. Absent values print
            // as null, so a profile id abc with no account gives a name ending in "/abc-null".
            val accountId = account?.scid ?: account?.appAccount?.fullAccountId()
            return "${super.getFragmentName()}/$profileId-$accountId"
        }

        /**
         * The order here must match the Parcel constructor.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(profileId)
            dest.writeAccount(account)
            dest.writeString(nickname)
            dest.writeParcelable(image, flags)
            dest.writeParcelable(relationship, flags)
            dest.writeInt(if (blockIncomingFriendRequests) 1 else 0)
            dest.writeString(sourceUrl)
            dest.writeInt(if (openAddFriendDialog) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<*> = BackStackEntryCreator(1)

            // Latest back stack entry whose screen this profile was opened from.
            fun findPreviousEntry(mainActivity: MainActivity): Entry? {
                // Walks from the newest entry to the oldest and skips entries of every other type;
                // returns null when none matches.
                for (entry in mainActivity.backStackEntries.asReversed()) {
                    if (entry is ProfileFragment.BackStackEntry
                        || entry is InviteFriendsFragment.BackStackEntry
                        || entry is IngameAddFriendsFragment.BackStackEntry
                        || entry is IngameFriendRequestsFragment.BackStackEntry
                        || entry is IngameInviteToPlayFragment.BackStackEntry) {

                        return entry
                    }
                }

                return null
            }
        }
    }
}
