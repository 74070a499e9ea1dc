/*
 * Holds the back-stack entry for a chat screen identified by feedId, which shows
 * ChatMessagesFragment under HeadNoneFragment, always hides navigation, and computes the top
 * inset, bottom inset and content top for MainActivity. feedId is the entry's only field and the
 * only value written to the parcel, so BackStackEntryCreator has to read back exactly one string
 * to rebuild it.
 */
package com.sellerex.id.ui.elnono

import app.ui2.isLandscapeNotTablet
import android.os.Parcel
import android.os.Parcelable
import elnono.messages.ChatMessagesFragment
import app.ui2.BackStack
import elnono.messages.BackStackEntryCreator
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import app.ui.InviteUtils
import app.ui2.HeadNoneFragment
import app.ui2.NavigationCloseFragment
import app.ui2.NavigationFragment
import app.ui2.ScrollToolbarFragment

class ChatFragment {

    data class BackStackEntry(val feedId: String): BackStack.Entry(), KParcelable {
        override val fragmentClass: Class<out ScrollToolbarFragment> get() = ChatMessagesFragment::class.java

        override fun getTargetClass(mainActivity: MainActivity) = HeadNoneFragment::class.java

        /**
         * NavigationFragment is used when the landscape-phone check returns true, otherwise NavigationCloseFragment.
         */
        override fun getNavigationClass(mainActivity: MainActivity) = if (mainActivity.resources.isLandscapeNotTablet()) {
            NavigationFragment::class.java
        } else {
            NavigationCloseFragment::class.java
        }

        /**
         * Top inset math is delegated to InviteUtils with the raw sizes.
         */
        override fun getTopInset(mainActivity: MainActivity, height: Int, top: Int, bottom: Int) =
                InviteUtils.topInset(height, top, bottom)

        // Takes 30% of the height once at least 460dp are left between the insets
        override fun getBottomInset(mainActivity: MainActivity, height: Int, top: Int, bottom: Int) =
                if (height - top - bottom >= androidx.lifecycle.q0_2.i(460 * com.android.billingclient.api.DisplayDensity.scale)) {
                    // Example with scale 2, height 2000 and insets of 100 each: 1800 is at least
                    // q0_2.i(920.0), so the result is q0_2.i(600.0f); with height 1100 and insets
                    // of 400 each, only 300 is left and the result is 0.
                    androidx.lifecycle.q0_2.i(height * 0.3f)
                } else {
                    0
                }

        override val isRoot get() = true

        /**
         * Content starts 68 units, scaled by DisplayDensity.scale, below the top inset.
         */
        override fun getContentTop(mainActivity: MainActivity, height: Int, top: Int, bottom: Int) =
                androidx.lifecycle.q0_2.i(68 * com.android.billingclient.api.DisplayDensity.scale) + top

        /**
         * Returns 0 whatever sizes are passed.
         */
        override fun getContentBottom(mainActivity: MainActivity, height: Int, top: Int, bottom: Int) = 0

        override fun isNavigationVisible(mainActivity: MainActivity) = false

        /**
         * Writes only feedId; the creator must read that single string to restore the entry.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(feedId)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = BackStackEntryCreator()
        }
    }
}
