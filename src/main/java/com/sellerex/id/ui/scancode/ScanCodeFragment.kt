/*
 * Holds only the back-stack entry for the scan-code screen. The entry puts the camera fragment in
 * the content area with a toolbar and back enabled, has no head, and uses zero content top and
 * sheet offset. Navigation shows only outside the landscape-phone case and the forced in-game
 * view. The entry has no state, so it writes nothing to a parcel and reading one back returns a
 * fresh entry.
 */
package com.sellerex.id.ui.scancode

import app.ui2.isLandscapeNotTablet
import android.os.Parcel
import android.os.Parcelable


import app.ui2.BackStack
import com.sellerex.id.ui.MainActivity

import app.ui2.HeadNoneFragment
import app.ui2.ingameForcedView

import scancode.ScanCodeCameraFragment
import scancode.ScanCodeNavigationFragment

class ScanCodeFragment {

    class BackStackEntry : BackStack.Entry() {

        override val fragmentClass = ScanCodeCameraFragment::class.java
        override val hasToolbar = true
        override val backEnabled = true

        override fun getNavigationClass(mainActivity: MainActivity) = ScanCodeNavigationFragment::class.java

        override fun isNavigationVisible(mainActivity: MainActivity): Boolean {
            // Navigation shows only when the landscape-phone check returns false and the activity is not in the
            // forced in-game view.
            return !mainActivity.resources.isLandscapeNotTablet() && !mainActivity.ingameForcedView()
        }

        override fun getTargetClass(mainActivity: MainActivity) = HeadNoneFragment::class.java

        /**
         * Both offsets return 0 whatever the insets are, so the layout gets no inset-based shift.
         */
        override fun getContentTop(mainActivity: MainActivity, contentTop: Int, insetTop: Int, insetBottom: Int) = 0

        override fun getSheetOffset(mainActivity: MainActivity, contentTop: Int, insetTop: Int, insetBottom: Int) = 0

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // No state to write
        }

        companion object CREATOR : Parcelable.Creator<BackStackEntry> {
            /**
             * Reads nothing, matching the empty writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel) = BackStackEntry()

            override fun newArray(size: Int) = arrayOfNulls<BackStackEntry>(size)
        }
    }

}
