package app.ui2

import android.os.Parcel
import androidx.fragment.app.l1_2
import app.ui2.BackStackEntryCreator
import app.ui2.BaseFragment
import app.ui2.MaintenanceContentFragment
import app.ui2.MaintenanceHeadFragment
import app.ui2.MaintenanceScreenFragment
import app.ui2.NavigationBaseFragment
import app.ui2.NavigationCloseFragment
import com.android.billingclient.api.q0_2

sealed class MaintenanceModeFragment {

    /**
     * Always a fullscreen, non-root entry.
     */
    class BackStackEntry : BackStack.Entry() {

        final override val isRoot: Boolean
            get() = false

        final override fun isFullscreen(mainActivity: MainActivity): Boolean = true

        /**
         * Picks NavigationCloseFragment when the l1_2.c check on mainActivity passes, otherwise
         * MaintenanceScreenFragment.
         */
        final override fun getNavigationClass(mainActivity: MainActivity): Class<out NavigationBaseFragment> =
            if (l1_2.c(mainActivity, "mainActivity", "mainActivity.resources")) {
                NavigationCloseFragment::class.java
            } else {
                MaintenanceScreenFragment::class.java
            }

        final override val fragmentClass: Class<out BaseFragment> = MaintenanceContentFragment::class.java

        final override fun getTargetClass(mainActivity: MainActivity): Class<out BaseFragment> =
            MaintenanceHeadFragment::class.java

        /**
         * Same as the flow version except that the cap is a third of available. With density 1,
         * available 1200 gives 790, which is capped at 400.
         */
        final override fun getContentTop(mainActivity: MainActivity, displayHeight: Int, topInset: Int, bottomInset: Int): Int {
            val available = (displayHeight - topInset - bottomInset).toFloat()
            val density = q0_2.a
            var top = available - 410 * density
            val minTop = 70 * density
            val maxTop = available / 3.0f
            if (top.compareTo(minTop) < 0) {
                top = minTop
            } else if (top.compareTo(maxTop) > 0) {
                top = maxTop
            }
            return androidx.lifecycle.q0_2.i(top) + topInset
        }

        // region Parcelable

        final override fun describeContents() = 0

        /**
         * The entry holds no state, so nothing is written to the parcel.
         */
        final override fun writeToParcel(dest: Parcel, flags: Int) {}

        companion object {

            @JvmField
            val CREATOR = BackStackEntryCreator()
        }

        // endregion
    }
}
