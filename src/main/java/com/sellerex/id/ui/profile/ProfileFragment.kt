/*
 * Defines the back-stack entry for the profile screen and the layout numbers the main activity
 * asks of it. In landscape on a non-tablet, SmallScreenFragment becomes the head, navigation is
 * hidden and NavigationCloseFragment is used; other devices get the profile header and profile
 * navigation. Content top and bottom inset come from screen-size resource flags, while sheet
 * offset and top inset come from MetricsCalculator. The entry has no state and writes nothing to
 * its parcel.
 */
package com.sellerex.id.ui.profile

import app.ui2.isLandscapeNotTablet
import android.os.Parcel
import android.os.Parcelable
import com.android.billingclient.api.DisplayDensity
import com.sellerex.id.R
import app.ui2.BackStack
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import metrics.MetricsCalculator
import app.profile.ProfileBackStackEntryCreator
import app.profile.ProfileFragment
import profile.ProfileNavigationFragment
import app.ui2.BaseFragment
import app.ui2.ScrollToolbarFragment
import app.ui2.NavigationCloseFragment
import app.profile.ProfileHeaderFragment
import screens.SmallScreenFragment

class ProfileFragment {
    class BackStackEntry : BackStack.Entry(), KParcelable {
        override val fragmentClass: Class<out ScrollToolbarFragment>
            get() = ProfileFragment::class.java

        override fun getTargetClass(activity: MainActivity): Class<out ScrollToolbarFragment> {
            // The same landscape-not-tablet check is repeated for navigation visibility and class,
            // so all three always agree.
            return if (activity.resources.isLandscapeNotTablet()) {
                SmallScreenFragment::class.java
            } else {
                ProfileHeaderFragment::class.java
            }
        }

        /**
         * Hidden exactly when the target is SmallScreenFragment.
         */
        override fun isNavigationVisible(activity: MainActivity): Boolean {
            return !activity.resources.isLandscapeNotTablet()
        }

        override fun getNavigationClass(activity: MainActivity): Class<out ScrollToolbarFragment> {
            return if (activity.resources.isLandscapeNotTablet()) {
                NavigationCloseFragment::class.java
            } else {
                ProfileNavigationFragment::class.java
            }
        }

        override fun getContentTop(mainActivity: MainActivity, viewHeight: Int, alpha: Int, shift: Int): Int {
            // Small screen is checked first, so it wins over the tablet flag when both are true.
            return when {
                // E.g. with scale 2 and alpha 10 on a small screen this gives q0_2.i(160) plus 10;
                // the default branch adds no alpha.
                mainActivity.resources.getBoolean(R.bool.isSmallScreen) -> androidx.lifecycle.q0_2.i(80 * DisplayDensity.scale) + alpha
                mainActivity.resources.getBoolean(R.bool.isSortOfATablet) -> androidx.lifecycle.q0_2.i(150 * DisplayDensity.scale) + alpha
                else -> androidx.lifecycle.q0_2.i(87 * DisplayDensity.scale)
            }
        }

        override fun getSheetOffset(mainActivity: MainActivity, viewHeight: Int, alpha: Int, shift: Int): Int {
            // viewHeight, alpha and shift are passed through unchanged to the shared calculation.
            return MetricsCalculator.sheetOffset(viewHeight, alpha, shift)
        }

        override fun getTopInset(mainActivity: MainActivity, viewHeight: Int, alpha: Int, shift: Int): Int {
            return MetricsCalculator.topInset(viewHeight, alpha, shift)
        }

        /**
         * On larger screens this is the tablet content top minus the default one: scaled 150 plus
         * alpha, less scaled 87.
         */
        override fun getBottomInset(mainActivity: MainActivity, viewHeight: Int, alpha: Int, shift: Int): Int {
            // Every non-small screen, tablet or not, uses the tablet formula; e.g. scale 1 and
            // alpha 20 give q0_2.i(150) + 20 - q0_2.i(87).
            return when {
                // No bottom inset on small screens.
                mainActivity.resources.getBoolean(R.bool.isSmallScreen) -> 0
                else -> androidx.lifecycle.q0_2.i(150 * DisplayDensity.scale) + alpha - androidx.lifecycle.q0_2.i(87 * DisplayDensity.scale)
            }
        }

        override val alwaysVisible: Boolean
            get() = false

        override fun describeContents(): Int {
            return 0
        }

        /**
         * No fields are written, so the entry round-trips with no state.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = ProfileBackStackEntryCreator()
        }
    }
}
