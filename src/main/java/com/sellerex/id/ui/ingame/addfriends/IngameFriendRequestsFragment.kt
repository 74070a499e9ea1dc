/*
 * Describes how the friend-requests screen, which lives in the ingame friends package, is placed
 * in the back stack, through a BackStackEntry with no stored state. It mirrors the add-friends
 * entry in head choice, insets and sheet offset, and those sizes come from HeadFragment's helpers
 * plus a width-based bottom inset. Its navigation choice ignores where the entry sits on the back
 * stack.
 */
package com.sellerex.id.ui.ingame.addfriends

import app.ui2.isLandscapeNotTablet
import android.os.Parcel
import com.android.billingclient.api.DisplayDensity
import app.ui2.BackStack
import com.sellerex.id.ui.MainActivity
import app.ui2.AddFriendsTabletFragment
import app.ui2.BaseFragment
import app.ui2.HeadFragment
import app.ui2.NavigationBackFragment2
import app.ui2.ScrollToolbarFragment
import app.ingame.friends.FriendRequestsBackStackEntryCreator
import app.ingame.friends.FriendRequestsFragment
import app.ingame.friends.FriendRequestsHeadFragment

class IngameFriendRequestsFragment {
    class BackStackEntry() : BackStack.Entry() {
        companion object  {
            @JvmField
            val CREATOR = FriendRequestsBackStackEntryCreator()
        }

        /**
         * The entry is kept when navigating back.
         */
        override val retainOnBack: Boolean = true

        override fun isNavigationVisible(mainActivity: MainActivity): Boolean {
            return false
        }

        override fun getTargetClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> {
            // On a landscape phone the generic HeadFragment is used; otherwise the friend-requests
            // head.
            return if (mainActivity.resources.isLandscapeNotTablet())
                    HeadFragment::class.java
                else
                    FriendRequestsHeadFragment::class.java
        }

        /**
         * Unlike the add-friends entry, this ignores the entry's place on the back stack. Only the
         * the landscape-phone check decides, and otherwise the back-style navigation is always used.
         */
        override fun getNavigationClass(mainActivity: MainActivity): Class<out BaseFragment> {
            return if (mainActivity.resources.isLandscapeNotTablet())
                AddFriendsTabletFragment::class.java
            else
                NavigationBackFragment2::class.java
        }

        override fun getTopInset(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            return HeadFragment.computeTopInset(width, height, insetTop)
        }

        override fun getBottomInset(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            // A bottom inset appears only once width reaches q0_2.i of 600 times the scale; e.g.
            // at scale 1.5 and width 1000, the threshold is q0_2.i(900f) and the result is
            // q0_2.i(100f).
            return if (width >= androidx.lifecycle.q0_2.i(600 * DisplayDensity.scale)) androidx.lifecycle.q0_2.i(width * 0.1f) else 0
        }

        override fun getSheetOffset(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            // The sheet offset is delegated in the same way as the top inset.
            return HeadFragment.computeSheetOffset(width, height, insetTop)
        }

        override fun getContentTop(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            // The scaled 68 goes through q0_2.i and height is added on top.
            return androidx.lifecycle.q0_2.i(68 * DisplayDensity.scale) + height
        }

        override val fragmentClass: Class<out ScrollToolbarFragment> = FriendRequestsFragment::class.java

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Nothing is written; the entry carries no state through a parcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {}
    }
}
