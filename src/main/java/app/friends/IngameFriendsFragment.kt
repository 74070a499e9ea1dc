package app.friends

import androidx.fragment.app.l1_2
import com.sellerex.id.ui.BackStack
import com.sellerex.id.ui.MainActivity
import kotlinx.android.parcel.Parcelize
import metrics.MetricsCalculator
import app.ui2.AccountFragment
import screens.AddFriendsFragment
import app.ui2.AddFriendsTabletFragment
import screens.FriendsNavigationFragment
import app.ui2.HeadFragment
import screens.isSmallScreen

class IngameFriendsFragment {

    @Parcelize
    class BackStackEntry : BackStack.Entry() {
        /**
         * The outer IngameFriendsFragment class is itself the fragment this entry shows.
         */
        override fun getFragmentClass() = app.friends.IngameFriendsFragment::class.java

        override fun getNavigationClass(activity: MainActivity) = when {
            l1_2.c(activity, "mainActivity", "mainActivity.resources") -> AddFriendsTabletFragment::class.java
            else -> FriendsNavigationFragment::class.java
        }

        override fun getTopInset(mainActivity: MainActivity, height: Int, top: Int, bottom: Int) =
                MetricsCalculator.topInset(height, top, bottom)

        /**
         * Navigation is visible only when l1_2.c is false, which is also when
         * FriendsNavigationFragment is chosen.
         */
        override fun isNavigationVisible(activity: MainActivity) = !l1_2.c(activity, "mainActivity", "mainActivity.resources")

        override fun isRoot() = true

        /**
         * Order matters: the l1_2.c branch is tested before isSmallScreen.
         */
        override fun getTargetClass(activity: MainActivity) = when {
            l1_2.c(activity, "mainActivity", "mainActivity.resources") -> HeadFragment::class.java
            activity.resources.isSmallScreen -> AddFriendsFragment::class.java
            else -> AccountFragment::class.java
        }

        /**
         * Small screens add 64 scaled units to top, all others 150.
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
