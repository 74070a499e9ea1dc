package com.sellerex.id.ui.messages

import android.os.Parcel
import androidx.fragment.app.l1_2
import com.android.billingclient.api.q0_2
import com.sellerex.id.ui.BackStack
import com.sellerex.id.ui.MainActivity
import app.messages.BackStackEntryCreator
import app.messages.FriendsTabsFragment
import metrics.MetricsCalculator
import app.ui2.AccountFragment
import app.ui2.BaseFragment
import screens.DialogController
import screens.MessagesDetailFragment
import screens.NavigationCloseFragment
import app.profile.image.ProfileImageEditorPopup
import screens.SmallScreenFragment
import screens.isSmallScreen

/**
 * Stateless back stack entry; every layout choice is derived from the activity on each call.
 */
class `MessagesFragment$BackStackEntry` : BackStack.Entry() {
    override val fragmentClass: Class<out DialogController>
        get() = FriendsTabsFragment::class.java

    override val alwaysVisible: Boolean
        get() = true

    override fun getTargetClass(activity: MainActivity): Class<out BaseFragment> {
        // The same check decides the target, navigation visibility and navigation class, so those
        // three stay consistent for one activity.
        return if (l1_2.c(activity, "mainActivity", "mainActivity.resources")) {
            SmallScreenFragment::class.java
        } else {
            AccountFragment::class.java
        }
    }

    override fun isNavigationVisible(activity: MainActivity): Boolean {
        return !l1_2.c(activity, "mainActivity", "mainActivity.resources")
    }

    /**
     * Checks run in order, so the first branch wins even when the small-screen resource is also
     * set.
     */
    override fun getNavigationClass(activity: MainActivity): Class<out DialogController> {
        return if (l1_2.c(activity, "mainActivity", "mainActivity.resources")) {
            NavigationCloseFragment::class.java
        } else if (activity.resources.isSmallScreen()) {
            ProfileImageEditorPopup::class.java
        } else {
            MessagesDetailFragment::class.java
        }
    }

    override fun getTopInset(mainActivity: MainActivity, viewHeight: Int, alpha: Int, shift: Int): Int {
        return MetricsCalculator.topInset(viewHeight, alpha, shift)
    }

    override fun getContentTop(mainActivity: MainActivity, viewHeight: Int, alpha: Int, shift: Int): Int {
        // alpha is added on top of the fixed offset, e.g. the 64 or 150 base is pushed down by
        // alpha.
        val y = if (mainActivity.resources.isSmallScreen()) {
            androidx.lifecycle.q0_2.i(64 * q0_2.a)
        } else {
            androidx.lifecycle.q0_2.i(150 * q0_2.a)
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
        val CREATOR = BackStackEntryCreator()
    }
}
