package app.donate

import android.os.Parcel
import androidx.fragment.app.l1_2
import com.sellerex.id.model.IdSystem
import com.sellerex.id.ui.BackStack
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import creators.DonateEntryCreator
import donate.DonateContentFragment
import app.ui2.AccountFragment
import app.ui2.AddFriendsTabletFragment
import app.ui2.BaseFragment
import app.ui2.HeadFragment
import shared.PhoneNavigationFragment
import app.ui2.ScrollToolbarFragment
import shared.SmallProfileFragment
import shared.isSmallScreen

class DonateFragment {

    /**
     * Entry keyed only by system. It may be null and is the only value parcelled, compared and
     * hashed.
     */
    class BackStackEntry(val system: IdSystem?) : BackStack.Entry(), KParcelable {
        override val fragmentClass: Class<out ScrollToolbarFragment> = DonateContentFragment::class.java

        override val retained = true

        override fun getTargetClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> {
            // The l1_2.c check comes first, so screen size only decides between
            // SmallProfileFragment and AccountFragment when it fails.
            return if (l1_2.c(mainActivity, "mainActivity", "mainActivity.resources")) HeadFragment::class.java
            else if (isSmallScreen(mainActivity.resources)) SmallProfileFragment::class.java
            else AccountFragment::class.java
        }

        override fun getNavigationClass(activity: MainActivity): Class<out BaseFragment> {
            return if (l1_2.c(activity, "mainActivity", "mainActivity.resources")) AddFriendsTabletFragment::class.java else PhoneNavigationFragment::class.java
        }

        override fun getContentTop(
            mainActivity: MainActivity,
            baseInset: Int,
            totalInset: Int,
            statusBarInset: Int
        ): Int {
            // Small screens add 64 instead of 150 on top of totalInset.
            return totalInset + (if (isSmallScreen(mainActivity.resources))
                androidx.lifecycle.q0_2.i(64 * com.android.billingclient.api.q0_2.a)
            else
                androidx.lifecycle.q0_2.i(150 * com.android.billingclient.api.q0_2.a))
        }

        override fun getTopInset(
            mainActivity: MainActivity,
            baseInset: Int,
            totalInset: Int,
            statusBarInset: Int
        ): Int {
            return HeadFragment.getTopInset(baseInset, totalInset, statusBarInset)
        }

        override fun isNavigationVisible(activity: MainActivity): Boolean {
            // Navigation is shown only when the l1_2.c check fails.
            return l1_2.c(activity, "mainActivity", "mainActivity.resources").not()
        }

        override fun getSheetOffset(
            mainActivity: MainActivity,
            baseInset: Int,
            totalInset: Int,
            statusBarInset: Int
        ): Int {
            return HeadFragment.getSheetOffset(baseInset, totalInset, statusBarInset)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only system is written, so the creator must read back a single parcelable.
            dest.writeParcelable(system, flags)
        }

        override fun toString(): String {
            return "BackStackEntry(system=$system)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BackStackEntry) return false

            return system == other.system
        }

        override fun hashCode(): Int {
            // A null system hashes to 0. Two entries with null systems are equal, and both hash to
            // 0.
            return system?.hashCode() ?: 0
        }

        companion object {
            @JvmField
            val CREATOR = DonateEntryCreator(4)
        }
    }

}
