package com.sellerex.id.ui.invitefriends

import androidx.fragment.app.l1_2
import com.sellerex.id.ui.BackStack
import com.sellerex.id.ui.MainActivity
import invites.InviteFriendsListFragment
import kotlinx.android.parcel.Parcelize
import metrics.MetricsCalculator
import app.ui2.AccountFragment
import screens.AddFriendsFragment
import app.ui2.AddFriendsTabletFragment
import screens.FriendsNavigationFragment
import app.ui2.HeadFragment
import screens.isSmallScreen

class InviteFriendsFragment {

    /**
     * Has no constructor properties, so nothing is written to or restored from the parcel.
     */
    @Parcelize
    class BackStackEntry: BackStack.Entry() {
        override fun getFragmentClass() = InviteFriendsListFragment::class.java

        /**
         * The same l1_2.c check also drives navigation visibility and the target class, so change
         * all three together.
         */
        override fun getNavigationClass(activity: MainActivity) = when {
            l1_2.c(activity, "mainActivity", "mainActivity.resources") -> AddFriendsTabletFragment::class.java
            else -> FriendsNavigationFragment::class.java
        }

        override fun getTopInset(mainActivity: MainActivity, height: Int, top: Int, bottom: Int) =
                MetricsCalculator.topInset(height, top, bottom)

        override fun isNavigationVisible(activity: MainActivity) = !l1_2.c(activity, "mainActivity", "mainActivity.resources")

        override fun isRoot() = true

        /**
         * The l1_2.c branch is checked first, so HeadFragment wins even when the screen is also
         * small.
         */
        override fun getTargetClass(activity: MainActivity) = when {
            l1_2.c(activity, "mainActivity", "mainActivity.resources") -> HeadFragment::class.java
            activity.resources.isSmallScreen -> AddFriendsFragment::class.java
            else -> AccountFragment::class.java
        }

        /**
         * The offset is added to the top inset: 64 scaled units on small screens, 150 otherwise.
         */
        override fun getContentTop(mainActivity: MainActivity, height: Int, top: Int, bottom: Int): Int {
            return top + if (mainActivity.resources.isSmallScreen) {
                androidx.lifecycle.q0_2.i(64 * com.android.billingclient.api.q0_2.a)
            } else {
                androidx.lifecycle.q0_2.i(150 * com.android.billingclient.api.q0_2.a)
            }
        }

        override fun getContentBottom(mainActivity: MainActivity, height: Int, top: Int, bottom: Int) =
                MetricsCalculator.contentBottom(height, top, bottom)
    }
}
