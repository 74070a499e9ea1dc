/*
 * Declares the back-stack entry that shows InviteFriendsListFragment as a root screen, choosing
 * navigation and target fragments from the landscape-phone and small-screen checks. Top inset and
 * content bottom come from MetricsCalculator, while content top adds a density-scaled offset to
 * the top value. The entry has no fields, so nothing is written to the parcel and the CREATOR
 * companion builds a new instance without reading anything.
 */
package com.sellerex.id.ui.invitefriends

import app.ui2.isLandscapeNotTablet
import app.ui2.BackStack
import com.sellerex.id.ui.MainActivity
import invites.InviteFriendsListFragment
import android.os.Parcel
import android.os.Parcelable
import metrics.MetricsCalculator
import app.ui2.AccountFragment
import screens.AddFriendsFragment
import app.ui2.AddFriendsTabletFragment
import screens.FriendsNavigationFragment
import app.ui2.HeadFragment
import app.ui2.isSmallScreen

class InviteFriendsFragment {

    class BackStackEntry: BackStack.Entry() {
        override val fragmentClass get() = InviteFriendsListFragment::class.java

        /**
         * The same landscape-phone check also drives navigation visibility and the target class, so change
         * all three together.
         */
        override fun getNavigationClass(activity: MainActivity) = when {
            activity.resources.isLandscapeNotTablet() -> AddFriendsTabletFragment::class.java
            else -> FriendsNavigationFragment::class.java
        }

        /**
         * The same MetricsCalculator helpers also supply the content bottom below, so both values
         * follow one set of rules.
         */
        override fun getTopInset(mainActivity: MainActivity, height: Int, top: Int, bottom: Int) =
                MetricsCalculator.topInset(height, top, bottom)

        /**
         * True exactly when FriendsNavigationFragment is the navigation class.
         */
        override fun isNavigationVisible(activity: MainActivity) = !activity.resources.isLandscapeNotTablet()

        override val isRoot get() = true

        /**
         * The landscape-phone branch is checked first, so HeadFragment wins even when the screen is also
         * small.
         */
        override fun getTargetClass(activity: MainActivity) = when {
            activity.resources.isLandscapeNotTablet() -> HeadFragment::class.java
            activity.resources.isSmallScreen() -> AddFriendsFragment::class.java
            else -> AccountFragment::class.java
        }

        /**
         * Small screens add 64 scaled units to top and others add 150; with scale 1.5 and top 0
         * this is q0_2.i(96.0) or q0_2.i(225.0).
         */
        override fun getContentTop(mainActivity: MainActivity, height: Int, top: Int, bottom: Int): Int {
            return top + if (mainActivity.resources.isSmallScreen()) {
                androidx.lifecycle.q0_2.i(64 * com.android.billingclient.api.DisplayDensity.scale)
            } else {
                androidx.lifecycle.q0_2.i(150 * com.android.billingclient.api.DisplayDensity.scale)
            }
        }

        override fun getContentBottom(mainActivity: MainActivity, height: Int, top: Int, bottom: Int) =
                MetricsCalculator.contentBottom(height, top, bottom)

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
        }

        companion object CREATOR : Parcelable.Creator<BackStackEntry> {
            /**
             * Ignores the parcel, which matches the empty writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel) = BackStackEntry()

            /**
             * Returns size null slots, as the Parcelable.Creator contract asks.
             */
            override fun newArray(size: Int) = arrayOfNulls<BackStackEntry>(size)
        }
    }
}
