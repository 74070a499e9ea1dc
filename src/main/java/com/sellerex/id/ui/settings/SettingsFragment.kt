/*
 * Holds the back-stack entry for the settings screen, with the tabs fragment as content and back
 * enabled. The navigation and head fragment classes are chosen by the landscape-phone and
 * small-screen checks. Top inset and sheet offset come from HeadFragment helpers, while the
 * content top is computed here from density-scaled constants. The entry has no state, so parceling
 * writes nothing.
 */
package com.sellerex.id.ui.settings

import app.ui2.isLandscapeNotTablet
import android.os.Parcel
import android.os.Parcelable


import com.android.billingclient.api.DisplayDensity
import app.ui2.BackStack
import app.ui2.BaseFragment
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable

import app.ui2.HeadFragment
import app.ui2.NavigationCloseFragment
import app.ui2.SettingsContentFragment
import app.ui2.SettingsContentTabletFragment
import app.ui2.SettingsHeadFragment
import app.ui2.isSmallScreen

import app.profile.settings.SettingsTabsFragment

class SettingsFragment {
    
    class BackStackEntry : BackStack.Entry(), KParcelable {

        override val backEnabled = true
        
        override val fragmentClass = SettingsTabsFragment::class.java

        /**
         * This branch must stay aligned with isNavigationVisible: when the landscape-phone check is true,
         * SettingsContentFragment is chosen but navigation is hidden.
         */
        override fun getNavigationClass(mainActivity: MainActivity) = when {
            mainActivity.resources.isLandscapeNotTablet() -> SettingsContentFragment::class.java
            else -> NavigationCloseFragment::class.java
        }

        /**
         * In every configuration other than landscape phone, this makes NavigationCloseFragment
         * visible.
         */
        override fun isNavigationVisible(mainActivity: MainActivity) =
            !mainActivity.resources.isLandscapeNotTablet()

        override fun getTopInset(mainActivity: MainActivity, contentInset: Int, insetTop: Int, insetBottom: Int): Int {
            // Delegates all three inset values unchanged; mainActivity is not consulted.
            return HeadFragment.calculateTopInset(contentInset, insetTop, insetBottom)
        }
        
        /**
         * Order matters: the landscape-phone check is checked before isSmallScreen, so HeadFragment wins when both
         * hold.
         */
        override fun getTargetClass(mainActivity: MainActivity): Class<out BaseFragment> = when {
            mainActivity.resources.isLandscapeNotTablet() -> HeadFragment::class.java
            mainActivity.resources.isSmallScreen() -> SettingsContentTabletFragment::class.java
            else -> SettingsHeadFragment::class.java
        }

        /**
         * insetTop is always added, then 64 or 150 scaled by DisplayDensity.scale. With insetTop 24, a small
         * screen gives 24 + i(64 * DisplayDensity.scale).
         */
        override fun getContentTop(mainActivity: MainActivity, contentInset: Int, insetTop: Int, insetBottom: Int): Int {
            return insetTop + when {
                // Only the small-screen check decides the size here. Unlike getTargetClass, the
                // landscape-phone check is not applied, and contentInset and insetBottom are
                // ignored.
                mainActivity.resources.isSmallScreen() -> androidx.lifecycle.q0_2.i(64 * DisplayDensity.scale)
                else -> androidx.lifecycle.q0_2.i(150 * DisplayDensity.scale)
            }
        }

        override fun getSheetOffset(mainActivity: MainActivity, contentInset: Int, insetTop: Int, insetBottom: Int): Int {
            // Uses the same argument order as getTopInset.
            return HeadFragment.calculateSheetOffset(contentInset, insetTop, insetBottom)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // No state to write
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = object : Parcelable.Creator<BackStackEntry> {
                // Reads nothing, matching the empty writeToParcel.
                override fun createFromParcel(parcel: Parcel) = BackStackEntry()

                override fun newArray(size: Int) = arrayOfNulls<BackStackEntry>(size)
            }
        }
    }
    
}
