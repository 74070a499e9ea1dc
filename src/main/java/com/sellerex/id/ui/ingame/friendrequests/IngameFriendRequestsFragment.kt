/*
 * Describes how a second friend-requests screen, one built on the app.friendrequests fragments, is
 * placed in the back stack, through a stateless BackStackEntry. Its navigation and head choices
 * follow the landscape-phone check in the same way as the invite-to-play entry. The top inset
 * comes from ItemSizing.computeItemWidth and the sheet offset is always 0. The bottom inset uses
 * the same width threshold as the add-friends entry.
 */
package com.sellerex.id.ui.ingame.friendrequests

import app.ui2.isLandscapeNotTablet
import android.os.Parcel
import android.os.Parcelable
import com.android.billingclient.api.DisplayDensity
import app.ui2.BackStack
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import app.ui2.BaseFragment
import app.ui2.HeadNoneFragment
import app.ui2.NavigationCloseFragment
import app.ui2.NavigationFragment
import app.ui2.ScrollToolbarFragment
import app.friendrequests.FriendRequestsFragment
import app.friendrequests.FriendRequestsHeadFragment
import app.friendrequests.FriendRequestsParcelCreator
import app.friendrequests.ItemSizing

class IngameFriendRequestsFragment {
    class BackStackEntry() : BackStack.Entry(), KParcelable {
        companion object {
            @JvmField
            val calculator = ItemSizing

            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry?> = FriendRequestsParcelCreator()
        }

        /**
         * The entry is kept when navigating back.
         */
        override val retainOnBack: Boolean = true

        override val fragmentClass: Class<out ScrollToolbarFragment> = FriendRequestsFragment::class.java

        override fun isNavigationVisible(mainActivity: MainActivity): Boolean {
            return false
        }

        override fun getNavigationClass(mainActivity: MainActivity): Class<out BaseFragment> {
            // On a landscape phone the close-style navigation is used; otherwise the standard
            // navigation fragment.
            return if (mainActivity.resources.isLandscapeNotTablet())
                NavigationCloseFragment::class.java
            else
                NavigationFragment::class.java
        }

        override fun getTargetClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> {
            // On a landscape phone no head is shown; otherwise the friend-requests head.
            return if (mainActivity.resources.isLandscapeNotTablet())
                HeadNoneFragment::class.java
            else
                FriendRequestsHeadFragment::class.java
        }

        override fun getTopInset(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            return calculator.computeItemWidth(width, height, insetTop)
        }

        override fun getBottomInset(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            // A bottom inset appears only once width reaches q0_2.i of 600 times the scale; e.g.
            // at scale 1 and width 800, the result is q0_2.i(80f), while width 500 gives 0.
            return if (width >= androidx.lifecycle.q0_2.i(600 * DisplayDensity.scale)) androidx.lifecycle.q0_2.i(width * 0.1f) else 0
        }

        override fun getSheetOffset(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            return 0
        }

        override fun getContentTop(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            // The scaled 68 goes through q0_2.i and height is added on top.
            return androidx.lifecycle.q0_2.i(68 * DisplayDensity.scale) + height
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Nothing is written, so rebuilding from a parcel gets no stored fields.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }
}
