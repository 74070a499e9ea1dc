package tutorial

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.l1_2

import com.sellerex.id.ui.BackStack
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable

import app.ui2.AddFriendsTabletFragment
import app.ui2.HeadNoneFragment
import app.ui2.NavigationNoneFragment

import tutorial.TutorialBackCloseFragment
import tutorial.TutorialPageFragment
import tutorial.TutorialSkipFragment

class TutorialFragment {
    
    data class BackStackEntry(private val isFirstPage: Boolean) : BackStack.Entry(), KParcelable {
        
        override val fragmentClass = TutorialPageFragment::class.java

        /**
         * There are four cases. When l1_2.c is true, the first page gets NavigationNoneFragment
         * and later pages AddFriendsTabletFragment. Otherwise, the first page gets skip and later
         * pages back/close.
         */
        override fun getNavigationClass(mainActivity: MainActivity) = when {
            l1_2.c(mainActivity, "mainActivity", "mainActivity.resources") -> when {
                isFirstPage -> NavigationNoneFragment::class.java
                else -> AddFriendsTabletFragment::class.java
            }
            else -> when {
                isFirstPage -> TutorialSkipFragment::class.java
                else -> TutorialBackCloseFragment::class.java
            }
        }

        /**
         * When l1_2.c is true, navigation is visible only on the first page.
         */
        override fun isNavigationVisible(mainActivity: MainActivity) =
            !l1_2.c(mainActivity, "mainActivity", "mainActivity.resources") || isFirstPage

        /**
         * Back is disabled on the first page only.
         */
        override val backEnabled: Boolean
            get() = !isFirstPage
        
        override fun getTargetClass(mainActivity: MainActivity) = HeadNoneFragment::class.java

        /**
         * Content and sheet start at 0 regardless of insets.
         */
        override fun getContentTop(mainActivity: MainActivity, contentTop: Int, insetTop: Int, insetBottom: Int) = 0

        override fun getSheetOffset(mainActivity: MainActivity, contentTop: Int, insetTop: Int, insetBottom: Int) = 0

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A single int flag. It is read back with != 0, so any nonzero value means the first
            // page.
            dest.writeInt(if (isFirstPage) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = object : Parcelable.Creator<BackStackEntry> {
                override fun createFromParcel(parcel: Parcel) = BackStackEntry(parcel.readInt() != 0)

                override fun newArray(size: Int) = arrayOfNulls<BackStackEntry>(size)
            }
        }
    }
    
}
