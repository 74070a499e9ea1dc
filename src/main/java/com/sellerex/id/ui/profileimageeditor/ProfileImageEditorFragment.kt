/*
 * Defines the back-stack entry for the profile image editor and works out where its content and
 * sheet sit. In landscape on a non-tablet it uses ProfileImageEditorHeadFragment with
 * ProfileImageEditorScreen and hides navigation. Other devices get the wide head with
 * ProfileImageEditorPopup. The sheet offset is the space left below a fixed block, clamped between
 * two density-scaled bounds and then moved down by alpha. The entry has no state and parcels to
 * nothing.
 */
package com.sellerex.id.ui.profileimageeditor

import app.ui2.isLandscapeNotTablet
import android.os.Parcel
import android.os.Parcelable
import com.android.billingclient.api.DisplayDensity
import app.ui2.BackStack
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import helpers.LayoutHelper
import app.profile.image.ProfileImageEditorFragment
import app.profile.image.ProfileImageEditorHeadFragment
import app.profile.image.ProfileImageEditorScreen
import imageeditor.ProfileImageEditorWideHeadFragment
import app.ui2.BaseFragment
import app.ui2.ScrollToolbarFragment
import app.profile.image.ProfileImageEditorPopup

class ProfileImageEditorFragment {
    class BackStackEntry : BackStack.Entry(), KParcelable {
        override val fragmentClass: Class<out ScrollToolbarFragment>
            get() = ProfileImageEditorFragment::class.java

        /**
         * Always visible, unlike the onboarding and profile entries.
         */
        override val alwaysVisible: Boolean
            get() = true

        /**
         * One check picks both the head and the navigation class, keeping them paired.
         */
        override fun getTargetClass(activity: MainActivity): Class<out ScrollToolbarFragment> {
            return if (activity.resources.isLandscapeNotTablet()) {
                ProfileImageEditorHeadFragment::class.java
            } else {
                ProfileImageEditorWideHeadFragment::class.java
            }
        }

        /**
         * Hidden exactly when ProfileImageEditorHeadFragment is the target.
         */
        override fun isNavigationVisible(activity: MainActivity): Boolean {
            return !activity.resources.isLandscapeNotTablet()
        }

        /**
         * Paired with getTargetClass: the head fragment goes with ProfileImageEditorScreen, the
         * wide head with ProfileImageEditorPopup.
         */
        override fun getNavigationClass(activity: MainActivity): Class<out ScrollToolbarFragment> {
            return if (activity.resources.isLandscapeNotTablet()) {
                ProfileImageEditorScreen::class.java
            } else {
                ProfileImageEditorPopup::class.java
            }
        }

        /**
         * Same top for every screen size, offset by alpha.
         */
        override fun getContentTop(mainActivity: MainActivity, viewHeight: Int, alpha: Int, shift: Int): Int {
            return androidx.lifecycle.q0_2.i(64 * DisplayDensity.scale) + alpha
        }

        override fun getSheetOffset(mainActivity: MainActivity, viewHeight: Int, alpha: Int, shift: Int): Int {
            val density = DisplayDensity.scale
            // Space left after alpha, shift and 320 density units, e.g. density 2, viewHeight 1200,
            // alpha 50, shift 0 gives 510.
            var height = viewHeight - alpha - shift - 320 * density
            // The bounds scale with density, e.g. 350 and 560 at density 2. With alpha 50 and
            // shift 0, a viewHeight of 800 gives a raw 110 that is raised to 350, and 1600 gives a
            // raw 910 that is cut to 560.
            val minHeight = 175 * density
            val maxHeight = 280 * density
            // Keep the remaining height between the minimum and maximum sizes
            if (height.compareTo(minHeight) < 0) {
                height = minHeight
            } else if (height.compareTo(maxHeight) > 0) {
                height = maxHeight
            }
            // alpha is added back after clamping, so the clamp limits only the height, not the final
            // offset.
            return androidx.lifecycle.q0_2.i(height) + alpha
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes nothing; createFromParcel below builds a fresh entry without reading.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
        }

        companion object {
            @JvmField
            val layoutHelper: LayoutHelper = LayoutHelper()

            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = object : Parcelable.Creator<BackStackEntry> {
                override fun createFromParcel(parcel: Parcel) = BackStackEntry()

                override fun newArray(size: Int) = arrayOfNulls<BackStackEntry>(size)
            }
        }
    }
}
