package app.ui2

import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.ui2.BaseFragment
import app.ui2.NavigationBaseFragment
import app.ui2.NavigationCloseFragment
import com.android.billingclient.api.q0_2

sealed class BackStack {

    /**
     * Describes one screen on the back stack. Subclasses must supply fragmentClass, the target
     * class and the content top; everything else has a default.
     */
    abstract class Entry : Parcelable {

        abstract val isRoot: Boolean

        open val isAnimated: Boolean
            get() = false

        open fun getSubtitle(mainActivity: MainActivity): String? = null

        open fun isClosable(): Boolean = false

        /**
         * Defaults to the class name of fragmentClass, so overriding only fragmentClass also
         * changes this name.
         */
        open val fragmentName: String
            get() = fragmentClass.name

        /**
         * Fragment.instantiate builds the fragment by class name, so each navigation class needs a
         * public no-argument constructor.
         */
        fun getNavigationFragment(mainActivity: MainActivity): NavigationBaseFragment =
            Fragment.instantiate(mainActivity, getNavigationClass(mainActivity).name) as NavigationBaseFragment

        open fun getNavigationClass(mainActivity: MainActivity): Class<out NavigationBaseFragment> =
            NavigationCloseFragment::class.java

        open fun getFragment(mainActivity: MainActivity): BaseFragment =
            Fragment.instantiate(mainActivity, fragmentClass.name) as BaseFragment

        abstract val fragmentClass: Class<out BaseFragment>

        open fun getTargetFragmentName(mainActivity: MainActivity): String = getTargetClass(mainActivity).name

        open fun getTargetFragment(mainActivity: MainActivity): BaseFragment =
            Fragment.instantiate(mainActivity, getTargetClass(mainActivity).name) as BaseFragment

        abstract fun getTargetClass(mainActivity: MainActivity): Class<out BaseFragment>

        /**
         * With available 1000 and density 1, 0.45 × 1000 = 450 lies within [180, 700], so 450 +
         * topInset is returned.
         */
        open fun getSheetOffset(mainActivity: MainActivity, displayHeight: Int, topInset: Int, bottomInset: Int): Int {
            val available = (displayHeight - topInset - bottomInset).toFloat()
            var offset = 0.45f * available
            val density = q0_2.a
            val minOffset = 180 * density
            val maxOffset = available - 300 * density
            // Clamped without the range check of coerceIn, so the lower bound wins if the bounds cross
            if (offset.compareTo(minOffset) < 0) {
                offset = minOffset
            } else if (offset.compareTo(maxOffset) > 0) {
                offset = maxOffset
            }
            return androidx.lifecycle.q0_2.i(offset) + topInset
        }

        open fun getTopInset(mainActivity: MainActivity, displayHeight: Int, topInset: Int, bottomInset: Int): Int = 0

        open fun getBottomInset(mainActivity: MainActivity, displayHeight: Int, topInset: Int, bottomInset: Int): Int = 0

        open fun isOverlay() = false

        open fun isNavigationVisible(mainActivity: MainActivity): Boolean = true

        open fun isFullscreen(mainActivity: MainActivity): Boolean = false

        abstract fun getContentTop(mainActivity: MainActivity, displayHeight: Int, topInset: Int, bottomInset: Int): Int
    }
}
