package app.ingame.invite

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.l1_2
import com.android.billingclient.api.q0_2
import com.sellerex.id.ui.BackStack
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import app.ui2.BaseFragment
import app.ui2.HeadNoneFragment
import app.ui2.NavigationCloseFragment
import app.ui2.NavigationFragment
import app.ui2.ScrollToolbarFragment
import app.ingame.invite.BackStackEntryCreator
import ingameinvite.InviteToPlayFragment
import app.ingame.invite.InviteToPlayHeadFragment
import app.ui.InviteUtils

class IngameInviteToPlayFragment {
    /**
     * As a data class, two entries with the same type and payload are equal, which matters
     * wherever entries are compared, such as checks for the top of the back stack.
     */
    data class BackStackEntry(
        val type: String,
        val payload: String
    ) : BackStack.Entry(), KParcelable {
        companion object {
            @JvmField
            val calculator = InviteUtils()

            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = BackStackEntryCreator()
        }

        override val fragmentClass: Class<out ScrollToolbarFragment> = InviteToPlayFragment::class.java

        /**
         * Unlike the other in-game entries, this one is not kept when going back.
         */
        override val retainOnBack: Boolean
            get() = false

        override fun isNavigationVisible(mainActivity: MainActivity): Boolean {
            return false
        }

        override fun getNavigationClass(mainActivity: MainActivity): Class<out BaseFragment> {
            return if (l1_2.c(mainActivity, "mainActivity", "mainActivity.resources"))
                NavigationCloseFragment::class.java
            else
                NavigationFragment::class.java
        }

        override fun getTargetClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> {
            return if (l1_2.c(mainActivity, "mainActivity", "mainActivity.resources"))
                HeadNoneFragment::class.java
            else
                InviteToPlayHeadFragment::class.java
        }

        override fun getTopInset(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            return calculator.computeColumnWidth(width, height, insetTop)
        }

        override fun getBottomInset(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            // The threshold applies to what is left of the width after subtracting height and
            // insetTop, but the inset is 30% of the full width. For example, width 1000 gives 300
            // once the remainder is large enough.
            return if (width - height - insetTop >= androidx.lifecycle.q0_2.i(460 * q0_2.a)) androidx.lifecycle.q0_2.i(width * 0.3f) else 0
        }

        override fun getSheetOffset(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            return 0
        }

        override fun getContentTop(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            return androidx.lifecycle.q0_2.i(68 * q0_2.a) + height
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Type is written before payload; the creator must read the two strings back in this same
         * order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
            dest.writeString(payload)
        }
    }
}
