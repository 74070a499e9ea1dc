package ui.faq

import android.os.Parcel
import androidx.fragment.app.l1_2
import app.authentication.AuthenticationHeadFragment
import com.sellerex.id.ui.BackStack
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import extensions.addStringArgument
import help.FaqContentFragment
import parcel.FaqEntryCreator
import app.ui2.AccountFragment
import app.ui2.AddFriendsTabletFragment
import app.ui2.BaseFragment
import app.ui2.HeadFragment
import app.ui2.HeadNotLoggedInFragment
import shared.NavigationBackFragment
import shared.PhoneNavigationFragment
import app.ui2.ScrollToolbarFragment
import shared.SmallProfileFragment
import shared.isLandscapeNotTablet
import shared.isSmallScreen

class FaqFragment {

    /**
     * FAQ entry whose only state is showProfile; it alone picks header, navigation and insets, and
     * it is the only value parcelled, compared and hashed.
     */
    class BackStackEntry(val showProfile: Boolean): BackStack.Entry(), KParcelable {
        override val fragmentClass: Class<out ScrollToolbarFragment> = FaqContentFragment::class.java

        override val retained = true

        override fun getTargetClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> {
            // Branches run in order and the first match wins. With showProfile false, this first
            // check never matches, so the landscape check below still applies.
            return if (l1_2.c(mainActivity, "mainActivity", "mainActivity.resources") && showProfile) {
                HeadFragment::class.java
            } else if (isLandscapeNotTablet(mainActivity.resources) && !showProfile) {
                AuthenticationHeadFragment::class.java
            } else if (isSmallScreen(mainActivity.resources) && showProfile) {
                SmallProfileFragment::class.java
            } else if (!isSmallScreen(mainActivity.resources) && showProfile) {
                AccountFragment::class.java
            } else {
                // Only reached when showProfile is false and isLandscapeNotTablet fails. With
                // showProfile true, the two screen-size branches above cover every case.
                HeadNotLoggedInFragment::class.java
            }
        }

        override fun getNavigationClass(activity: MainActivity): Class<out BaseFragment> {
            return if (l1_2.c(activity, "mainActivity", "mainActivity.resources")) {
                if (showProfile) AddFriendsTabletFragment::class.java else NavigationBackFragment::class.java
            } else PhoneNavigationFragment::class.java
        }

        override fun getFragment(mainActivity: MainActivity): ScrollToolbarFragment {
            // Every fragment built from this entry gets the "faq_topics_v2" prefix on top of what
            // the base getFragment sets.
            return super.getFragment(mainActivity).also { it.addStringArgument("faqItemPrefix", "faq_topics_v2") }
        }

        override fun getContentTop(mainActivity: MainActivity, baseInset: Int, totalInset: Int, statusBarInset: Int): Int {
            return totalInset + (if (isSmallScreen(mainActivity.resources))
                androidx.lifecycle.q0_2.i(64 * com.android.billingclient.api.q0_2.a)
            else
                androidx.lifecycle.q0_2.i(150 * com.android.billingclient.api.q0_2.a))
        }

        override fun getTopInset(mainActivity: MainActivity, baseInset: Int, totalInset: Int, statusBarInset: Int): Int {
            // Without the profile header there is no top inset at all, not the head's value.
            return if (showProfile) HeadFragment.getTopInset(baseInset, totalInset, statusBarInset) else 0
        }

        override fun getSheetOffset(mainActivity: MainActivity, baseInset: Int, totalInset: Int, statusBarInset: Int): Int {
            return if (showProfile) HeadFragment.getSheetOffset(baseInset, totalInset, statusBarInset) else super.getSheetOffset(mainActivity, baseInset, totalInset, statusBarInset)
        }

        override fun isNavigationVisible(activity: MainActivity): Boolean {
            // Navigation is hidden only when the l1_2.c check passes and showProfile is true.
            // hasBackButton below is true only when that check passes and showProfile is false.
            return l1_2.c(activity, "mainActivity", "mainActivity.resources").not() || showProfile.not()
        }

        override fun hasBackButton(activity: MainActivity): Boolean {
            return l1_2.c(activity, "mainActivity", "mainActivity.resources") && showProfile.not()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // One int, 1 or 0; the creator must read exactly one int back.
            dest.writeInt(if (showProfile) 1 else 0)
        }

        override fun toString(): String {
            return "BackStackEntry(showProfile=$showProfile)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BackStackEntry) return false

            return showProfile == other.showProfile
        }

        override fun hashCode(): Int {
            // Matches equals: entries with the same showProfile get the same hash, 1 or 0.
            return if (showProfile) 1 else 0
        }

        companion object {
            @JvmField
            val CREATOR = FaqEntryCreator(1)
        }
    }
}
