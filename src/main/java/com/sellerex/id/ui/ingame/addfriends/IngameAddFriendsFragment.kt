/*
 * Describes how the add-friends screen is placed in the back stack, through a BackStackEntry with
 * no stored state. The entry picks a head fragment and a navigation fragment. It does this from
 * the activity's landscape-phone check and from whether the entry is the last one on the
 * activity's back stack. Top inset and sheet offset come from HeadFragment's helpers, and the
 * bottom inset depends on the width.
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
import app.ui2.NavigationCloseFragment
import app.ui2.NavigationFragment
import app.ui2.ScrollToolbarFragment
import app.ingame.friends.AddFriendFragment
import app.ingame.friends.AddFriendHeadFragment
import app.ingame.friends.AddFriendsBackStackEntryCreator

class IngameAddFriendsFragment {
    class BackStackEntry() : BackStack.Entry() {
        companion object  {
            @JvmField
            val CREATOR = AddFriendsBackStackEntryCreator()
        }

        /**
         * The entry is kept when navigating back.
         */
        override val retainOnBack: Boolean = true

        override fun isNavigationVisible(mainActivity: MainActivity): Boolean {
            return false
        }

        override fun getTargetClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> {
            // On a landscape phone the generic HeadFragment is used; otherwise the add-friend
            // head.
            return if (mainActivity.resources.isLandscapeNotTablet()) HeadFragment::class.java else AddFriendHeadFragment::class.java
        }

        override fun getNavigationClass(mainActivity: MainActivity): Class<out BaseFragment> {
            // Not on top of the back stack: another entry was pushed after this one
            val notOnTop = mainActivity.backStackEntries.lastOrNull() != this
            // An empty back stack also counts as not on top, because lastOrNull gives null, which
            // differs from this entry.
            if (notOnTop && mainActivity.resources.isLandscapeNotTablet()) {
                return AddFriendsTabletFragment::class.java
            }
            // The remaining cases: a landscape phone with this entry on top gets the close
            // navigation; otherwise a buried entry gets back navigation and a top entry the
            // standard one.
            return if (mainActivity.resources.isLandscapeNotTablet()) {
                NavigationCloseFragment::class.java
            } else if (notOnTop) {
                NavigationBackFragment2::class.java
            } else {
                NavigationFragment::class.java
            }
        }

        override fun getTopInset(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            return HeadFragment.computeTopInset(width, height, insetTop)
        }

        override fun getBottomInset(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            // A bottom inset appears only once width reaches q0_2.i of 600 times the scale; e.g.
            // at scale 2 and width 1400, the threshold is q0_2.i(1200f) and the result is
            // q0_2.i(140f).
            return if (width >= androidx.lifecycle.q0_2.i(600 * DisplayDensity.scale)) androidx.lifecycle.q0_2.i(width * 0.1f) else 0
        }

        override fun getSheetOffset(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            return HeadFragment.computeSheetOffset(width, height, insetTop)
        }

        override fun getContentTop(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            // The scaled 68 goes through q0_2.i and height is added on top.
            return androidx.lifecycle.q0_2.i(68 * DisplayDensity.scale) + height
        }

        override val fragmentClass: Class<out ScrollToolbarFragment> = AddFriendFragment::class.java

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Nothing is written, so the entry carries no state through a parcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {}
    }
}
