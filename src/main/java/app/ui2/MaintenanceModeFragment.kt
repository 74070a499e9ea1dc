/*
 * Shows the maintenance screen within the back-stack navigator. Its entry declares a fullscreen,
 * non-root screen with MaintenanceHeadFragment as head and a navigation fragment chosen by
 * orientation. The fragment inflates its layout and wires a back button and a dismiss button.
 */
package app.ui2

import android.os.Parcel
import app.ui2.BackStackEntryCreator
import app.ui2.MaintenanceHeadFragment
import app.ui2.NavigationNoneFragment as MaintenanceScreenFragment
import app.ui2.NavigationCloseFragment
import com.android.billingclient.api.DisplayDensity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import com.sellerex.id.R
import com.sellerex.id.ui.MainActivity

class MaintenanceModeFragment : ScrollToolbarFragment() {

    class BackStackEntry : BackStack.Entry() {

        final override val isRoot: Boolean
            get() = false

        final override fun isFullscreen(mainActivity: MainActivity): Boolean = true

        /**
         * Picks NavigationCloseFragment when the landscape-phone check on mainActivity passes, otherwise
         * MaintenanceScreenFragment.
         */
        final override fun getNavigationClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> =
            if (mainActivity.resources.isLandscapeNotTablet()) {
                NavigationCloseFragment::class.java
            } else {
                MaintenanceScreenFragment::class.java
            }

        final override val fragmentClass: Class<out ScrollToolbarFragment> = MaintenanceModeFragment::class.java

        final override fun getTargetClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> =
            MaintenanceHeadFragment::class.java

        /**
         * Uses the same 410 dp rule as flow screens, but the cap is a third of the available
         * height rather than a fifth. With 1800 px available at density 2, 980 is clamped to 600,
         * and adding a 100 px top inset gives 700.
         */
        final override fun getContentTop(mainActivity: MainActivity, displayHeight: Int, topInset: Int, bottomInset: Int): Int {
            val available = (displayHeight - topInset - bottomInset).toFloat()
            val density = DisplayDensity.scale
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
         * The entry has no fields of its own, so it puts no data into the parcel.
         */
        final override fun writeToParcel(dest: Parcel, flags: Int) {}

        companion object {

            @JvmField
            val CREATOR = BackStackEntryCreator()
        }

        // endregion
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_maintenance_mode,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageButton?>(R.id.toolbar_back_button)?.let {
            // A missing activity counts as size 0, so the back button is hidden unless the back
            // stack holds at least two entries.
            if ((mainActivity?.backStackSize ?: 0) <= 1) {
                it.visibility = View.GONE
            } else {
                it.setOnClickListener(ContinueClickListener(owner = this))
            }
        }

        super.onViewCreated(view, savedInstanceState)

        // Every fragment shares the single DismissClickListener instance. The button is looked up
        // as non-null, so fragment_maintenance_mode has to contain R.id.button.
        view.findViewById<Button>(R.id.button).setOnClickListener(
            DismissClickListener.instance
        )
    }
}
