package app.profileselector

import android.os.Parcel
import android.os.Parcelable
import app.profileselector.BackOrCloseNavigationFragment
import app.profileselector.BackStackEntryCreator
import app.profileselector.ProfileSelectorHeadFragment
import app.profileselector.SavedCredentialsFragment
import app.ui2.BaseFragment
import app.ui2.ScrollToolbarFragment
import app.ui2.isLandscapeNotTablet
import com.sellerex.id.ui.BackStack.Entry
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable

/**
 * Back stack entry for this screen. It is always full screen and always uses
 * ProfileSelectorHeadFragment as its head.
 */
class ProfileSelectorFragment {
    data class BackStackEntry(
        val isForcedLogin: Boolean = false,
        val slideOnEnter: Boolean = false
    ) : Entry(), KParcelable {

        override val isSingleInstance: Boolean = true
        override val targetClass: Class<out BaseFragment> = app.profileselector.ProfileSelectorFragment::class.java

        /**
         * Root status is tied to slideOnEnter, so an entry built with the defaults is not a root.
         */
        override val isRoot: Boolean
            get() = slideOnEnter

        override fun isFullScreen(mainActivity: MainActivity): Boolean {
            return true
        }

        override fun getContentTop(mainActivity: MainActivity, screenHeight: Int, topInset: Int, bottomInset: Int): Int {
            // Content starts a third of the way down whatever the insets are. Integer division
            // drops the remainder, e.g. a height of 1000 gives 333.
            return screenHeight / 3
        }

        override fun getHeadClass(mainActivity: MainActivity): Class<out BaseFragment> {
            return ProfileSelectorHeadFragment::class.java
        }

        override fun getNavigationClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> {
            // A non-tablet in landscape gets back-or-close navigation instead of the saved
            // credentials list.
            if (mainActivity.resources.isLandscapeNotTablet) {
                return BackOrCloseNavigationFragment::class.java
            }

            return SavedCredentialsFragment::class.java
        }

        // Only isForcedLogin is written to the parcel.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isForcedLogin) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = BackStackEntryCreator()
        }
    }
}
