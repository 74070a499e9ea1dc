package app.authentication

import android.os.Parcel
import android.os.Parcelable
import auth.AuthenticationContentFragment
import app.authentication.AuthenticationEntryCreator
import app.authentication.AuthenticationHeadFragment
import app.authentication.AuthenticationNavigationFragment
import com.sellerex.id.ui.BackStack
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import kotlin.math.roundToInt
import app.ui2.BaseFragment
import app.ui2.ScrollToolbarFragment
import screens.isIngameForcedView

class AuthenticationFragment {
    data class BackStackEntry(
        val showBackButton: Boolean = false
    ) : BackStack.Entry(), KParcelable {
        override val alwaysInBackStack: Boolean = true

        override val fragmentClass: Class<out ScrollToolbarFragment> = AuthenticationContentFragment::class.java

        // Keeps the content between a minimum offset and two thirds of the available height.
        override fun getContentTop(
            mainActivity: MainActivity,
            displayHeight: Int,
            sheetTop: Int,
            sheetBottom: Int
        ): Int {
            // Density converts dp to pixels: at density 2.0, 65dp is 130 px and 240dp is 480 px.
            val dp = mainActivity.resources.displayMetrics.density
            val minTop = (65f * dp).roundToInt()
            val available = displayHeight - sheetTop - sheetBottom

            val predictedSheetHeight = (240f * dp).roundToInt()

            // Example at density 2.0 with 1200 px available: top = 720, min = 535 + 130 = 665, max
            // = 800, so 720 is used unchanged.
            val top = available - predictedSheetHeight

            val min = (available - minTop) / 2 + minTop
            val max = available * 2 / 3
            // Below three times minTop of available height, min exceeds max; min is checked first,
            // so it wins.
            if (top < min) return sheetTop + min
            else if (top > max) return sheetTop + max

            return sheetTop + top
        }

        override val isRoot: Boolean = showBackButton

        override fun getNavigationClass(mainActivity: MainActivity): Class<out BaseFragment> =
            if (mainActivity.resources.isIngameForcedView)
                super.getNavigationClass(mainActivity)
            else
                AuthenticationNavigationFragment::class.java

        override fun isBackAllowed(mainActivity: MainActivity) = true

        override fun getTargetClass(mainActivity: MainActivity) = AuthenticationHeadFragment::class.java

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The parceled form is one byte, 1 for true and 0 for false; CREATOR must read it back
            // the same way.
            dest.writeByte(if (showBackButton) 1.toByte() else 0.toByte())
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = AuthenticationEntryCreator()
        }
    }
}
