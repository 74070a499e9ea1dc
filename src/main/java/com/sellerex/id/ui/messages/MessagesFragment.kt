/*
 * Defines the back-stack entry for the friends and messages screen, whose layout depends on the
 * device's shape. In landscape on a non-tablet, the head is SmallScreenFragment, navigation is
 * hidden and the navigation class is NavigationCloseFragment. Otherwise the account head shows,
 * with a navigation class chosen by screen size. The entry holds no state, so parcelling writes
 * and reads nothing and always rebuilds a fresh instance.
 */
package com.sellerex.id.ui.messages

import app.ui2.isLandscapeNotTablet
import android.os.Parcelable
import android.os.Parcel
import com.android.billingclient.api.DisplayDensity
import app.ui2.BackStack
import com.sellerex.id.ui.MainActivity
import app.messages.FriendsTabsFragment
import metrics.MetricsCalculator
import app.ui2.AccountFragment
import app.ui2.BaseFragment
import app.ui2.ScrollToolbarFragment
import screens.MessagesDetailFragment
import app.ui2.NavigationCloseFragment
import app.profile.image.ProfileImageEditorPopup
import screens.SmallScreenFragment
import app.ui2.isSmallScreen

class MessagesFragment {
    /**
     * Stateless back stack entry; every layout choice is derived from the activity on each call.
     */
    class BackStackEntry : BackStack.Entry() {
        override val fragmentClass: Class<out ScrollToolbarFragment>
            get() = FriendsTabsFragment::class.java

        override val alwaysVisible: Boolean
            get() = true

        override fun getTargetClass(activity: MainActivity): Class<out ScrollToolbarFragment> {
            // The same check decides the target, navigation visibility and navigation class, so those
            // three stay consistent for one activity.
            return if (activity.resources.isLandscapeNotTablet()) {
                SmallScreenFragment::class.java
            } else {
                AccountFragment::class.java
            }
        }

        override fun isNavigationVisible(activity: MainActivity): Boolean {
            // Hidden exactly when the target is SmallScreenFragment.
            return !activity.resources.isLandscapeNotTablet()
        }

        /**
         * Checks run in order, so the first branch wins even when the small-screen resource is also
         * set.
         */
        override fun getNavigationClass(activity: MainActivity): Class<out ScrollToolbarFragment> {
            return if (activity.resources.isLandscapeNotTablet()) {
                NavigationCloseFragment::class.java
            } else if (activity.resources.isSmallScreen()) {
                // Reached only outside landscape-not-tablet and when the small-screen resource is
                // set.
                ProfileImageEditorPopup::class.java
            } else {
                MessagesDetailFragment::class.java
            }
        }

        override fun getTopInset(mainActivity: MainActivity, viewHeight: Int, alpha: Int, shift: Int): Int {
            // Top inset and sheet offset are left to MetricsCalculator; only the content top is
            // worked out here.
            return MetricsCalculator.topInset(viewHeight, alpha, shift)
        }

        override fun getContentTop(mainActivity: MainActivity, viewHeight: Int, alpha: Int, shift: Int): Int {
            // alpha is added on top of the fixed offset, e.g. the 64 or 150 base is pushed down by
            // alpha.
            val y = if (mainActivity.resources.isSmallScreen()) {
                // Depends only on the small-screen resource, not on the landscape check the other
                // methods use; e.g. with scale 2 a small screen passes 128 to q0_2.i, and an alpha
                // of 10 is added to the result.
                androidx.lifecycle.q0_2.i(64 * DisplayDensity.scale)
            } else {
                androidx.lifecycle.q0_2.i(150 * DisplayDensity.scale)
            }
            return alpha + y
        }

        override fun getSheetOffset(mainActivity: MainActivity, viewHeight: Int, alpha: Int, shift: Int): Int {
            return MetricsCalculator.sheetOffset(viewHeight, alpha, shift)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Nothing is written, so this entry carries no state across a parcel round trip.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = object : Parcelable.Creator<BackStackEntry> {
                // Reads nothing, matching the empty writeToParcel, and builds a fresh entry.
                override fun createFromParcel(parcel: Parcel) = BackStackEntry()

                override fun newArray(size: Int) = arrayOfNulls<BackStackEntry>(size)
            }
        }
    }
}
