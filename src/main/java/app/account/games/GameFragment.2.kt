package app.account.games

import android.os.Parcel
import androidx.fragment.app.l1_2
import com.sellerex.id.model.IdProfile
import com.sellerex.id.ui.BackStack
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import games.GameContentFragment
import app.account.games.GameHeadFragment
import app.ui2.AddFriendsTabletFragment
import app.ui2.BaseFragment
import app.ui2.HeadFragment
import shared.PhoneNavigationFragment
import app.ui2.ScrollToolbarFragment
import shared.isLandscapeNotTablet
import shared.isSmallScreen
import app.support.MultiTypeCreator

class GameFragment {

    /**
     * Entry keyed by profile and gameName, both nullable. Both are parcelled, compared and hashed.
     */
    class BackStackEntry(val profile: IdProfile?, val gameName: String?) : BackStack.Entry(), KParcelable {
        override val fragmentClass: Class<out ScrollToolbarFragment> = GameContentFragment::class.java

        override val retained = true

        override fun getSubtitle(mainActivity: MainActivity): String? {
            // Returns null when isLandscapeNotTablet is true. A null gameName still builds a name,
            // since a string template renders null as "null".
            return if (isLandscapeNotTablet(
                    mainActivity.resources
                )) null else "gp_head_bg_$gameName.png"
        }

        override fun getTargetClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> {
            return if (l1_2.c(mainActivity, "mainActivity", "mainActivity.resources")) HeadFragment::class.java
            else GameHeadFragment::class.java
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
            // Small screens use 80 here, against 64 on the FAQ and donate entries. Large screens
            // use 150 in all three.
            return totalInset + (if (isSmallScreen(mainActivity.resources))
                androidx.lifecycle.q0_2.i(80 * com.android.billingclient.api.q0_2.a)
            else
                androidx.lifecycle.q0_2.i(150 * com.android.billingclient.api.q0_2.a))
        }

        override fun getTopInset(
            mainActivity: MainActivity,
            baseInset: Int,
            totalInset: Int,
            statusBarInset: Int
        ): Int {
            // Always the head's inset, whatever the layout or profile.
            return HeadFragment.getTopInset(baseInset, totalInset, statusBarInset)
        }

        override fun isNavigationVisible(activity: MainActivity): Boolean {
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
            // Order is profile, then gameName; the creator must read them back in the same order.
            // A null profile is written as a null entry.
            dest.writeParcelable(profile, flags)
            dest.writeString(gameName)
        }

        override fun toString(): String {
            return "BackStackEntry(profile=$profile, gameName=$gameName)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BackStackEntry) return false

            return profile == other.profile && gameName == other.gameName
        }

        override fun hashCode(): Int {
            // Nulls count as 0, so an entry with both null hashes to 0. Equal entries give equal
            // hashes, as equals requires.
            return (profile?.hashCode() ?: 0) * 31 + (gameName?.hashCode() ?: 0)
        }

        companion object {
            @JvmField
            val CREATOR = MultiTypeCreator(2)
        }
    }
}
