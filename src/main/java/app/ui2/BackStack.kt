package app.ui2

import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.ui2.NavigationCloseFragment
import com.android.billingclient.api.DisplayDensity
import com.sellerex.id.ui.MainActivity

sealed class BackStack {

    /**
     * Describes one screen on the back stack. Subclasses must supply fragmentClass, the target
     * class and the content top; everything else has a default.
     */
    abstract class Entry : Parcelable {

        /**
         * A root entry slides its body in when pushed (and out when it leaves); others fade.
         */
        open val isRoot: Boolean
            get() = false

        open val isAnimated: Boolean
            get() = false

        open fun getSubtitle(mainActivity: MainActivity): String? = null

        /**
         * In maintenance mode MainActivity swaps every entry that is not closable for the
         * maintenance entry.
         */
        open val isClosable: Boolean
            get() = false

        /**
         * Defaults to the class name of fragmentClass, so overriding only fragmentClass also
         * changes this name.
         */
        open fun getFragmentName(): String = fragmentClass.name

        /**
         * Fragment.instantiate builds the fragment by class name, so each navigation class needs a
         * public no-argument constructor.
         */
        fun getNavigationFragment(mainActivity: MainActivity): ScrollToolbarFragment =
            Fragment.instantiate(mainActivity, getNavigationClass(mainActivity).name) as ScrollToolbarFragment

        open fun getNavigationClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> =
            NavigationCloseFragment::class.java

        open fun getFragment(mainActivity: MainActivity): ScrollToolbarFragment =
            Fragment.instantiate(mainActivity, fragmentClass.name) as ScrollToolbarFragment

        abstract val fragmentClass: Class<out ScrollToolbarFragment>

        open fun getTargetFragmentName(mainActivity: MainActivity): String = getTargetClass(mainActivity).name

        open fun getTargetFragment(mainActivity: MainActivity): ScrollToolbarFragment =
            Fragment.instantiate(mainActivity, getTargetClass(mainActivity).name) as ScrollToolbarFragment

        abstract fun getTargetClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment>

        /**
         * With available 1000 and density 1, 0.45 × 1000 = 450 lies within [180, 700], so 450 +
         * topInset is returned.
         */
        open fun getSheetOffset(mainActivity: MainActivity, displayHeight: Int, topInset: Int, bottomInset: Int): Int {
            val available = (displayHeight - topInset - bottomInset).toFloat()
            var offset = 0.45f * available
            val density = DisplayDensity.scale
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

        /**
         * Bottom of the content, for the entries that compute one; MainActivity does not read it.
         */
        open fun getContentBottom(mainActivity: MainActivity, displayHeight: Int, topInset: Int, bottomInset: Int): Int = 0

        /**
         * On tablet-like screens an overlay entry makes the panel as wide as the root layout.
         */
        open val isOverlay: Boolean
            get() = false

        open fun isNavigationVisible(mainActivity: MainActivity): Boolean = true

        open fun isFullscreen(mainActivity: MainActivity): Boolean = false

        abstract fun getContentTop(mainActivity: MainActivity, displayHeight: Int, topInset: Int, bottomInset: Int): Int

        // Flags the entries declare about their screens. The navigator does not read them; each
        // defaults to the plain case.

        open val retainOnBack: Boolean
            get() = false

        open val backEnabled: Boolean
            get() = false

        open fun hasBackButton(mainActivity: MainActivity): Boolean = false

        open val hasToolbar: Boolean
            get() = false

        open val alwaysVisible: Boolean
            get() = false

        open val alwaysInBackStack: Boolean
            get() = false

        open val isSingleInstance: Boolean
            get() = false

        open fun isTargetVisible(mainActivity: MainActivity): Boolean = false

        open fun isAvailable(mainActivity: MainActivity): Boolean = true
    }
}
