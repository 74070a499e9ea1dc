package app.profile2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.ui.BackStack
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import app.parcel.ConfigDataCreator
import profileimage.ImageCropFragment
import app.ui2.BaseFragment
import app.ui2.HeadNoneFragment
import app.ui2.NavigationNoneFragment
import app.ui2.ScrollToolbarFragment
import screens.hidesNavigation
import screens.isIngameForcedView

class ProfileImageCropFragment {
    /**
     * A plain class, not a data class, so two entries with the same Uri compare by identity.
     */
    class BackStackEntry(
        val imageUri: Uri
    ) : BackStack.Entry(), KParcelable {
        override val isOverlay: Boolean = true

        override val fragmentClass: Class<out ScrollToolbarFragment> = ImageCropFragment::class.java

        override fun getNavigationClass(mainActivity: MainActivity): Class<out BaseFragment> =
            NavigationNoneFragment::class.java

        /**
         * The navigation class is always NavigationNoneFragment; this only decides whether that
         * slot shows, hidden in the in-game forced view or when hidesNavigation holds.
         */
        override fun isNavigationVisible(mainActivity: MainActivity) =
            !mainActivity.resources.isIngameForcedView && !hidesNavigation(mainActivity)

        override val isRoot: Boolean = true
        override fun getTargetClass(mainActivity: MainActivity) = HeadNoneFragment::class.java

        /**
         * Both offsets are zero, so the crop content starts at the top edge rather than below a
         * sheet.
         */
        override fun getSheetOffset(mainActivity: MainActivity, displayHeight: Int, sheetTop: Int, sheetBottom: Int): Int {
            return 0
        }

        override fun getContentTop(mainActivity: MainActivity, displayHeight: Int, sheetTop: Int, sheetBottom: Int): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Written with the static Uri helper, so it has to be read back through Uri.CREATOR.
            Uri.writeToParcel(dest, imageUri)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = ConfigDataCreator(4)
        }
    }
}
