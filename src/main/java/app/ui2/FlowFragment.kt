package app.ui2

import app.ui2.BaseFragment
import app.ui2.FlowHeadFragment
import com.android.billingclient.api.q0_2

sealed class FlowFragment {

    abstract class BackStackEntry : BackStack.Entry() {

        override fun getTargetClass(mainActivity: MainActivity): Class<out BaseFragment> =
            FlowHeadFragment::class.java

        /**
         * Appends the target to the fragment name so every flow entry gets a distinct name, even
         * though all of them share FlowHeadFragment.
         */
        final override fun getTargetFragmentName(mainActivity: MainActivity) =
            "$fragmentName\$${getTargetClass(mainActivity)}"

        /**
         * With density 1, available 1000 gives 590, which is capped at 200; available 400 gives
         * -10, which is raised to 70.
         */
        final override fun getContentTop(mainActivity: MainActivity, displayHeight: Int, topInset: Int, bottomInset: Int): Int {
            val available = (displayHeight - topInset - bottomInset).toFloat()
            val density = q0_2.a
            var top = available - 410 * density
            val minTop = 70 * density
            val maxTop = available * 0.2f
            if (top.compareTo(minTop) < 0) {
                top = minTop
            } else if (top.compareTo(maxTop) > 0) {
                top = maxTop
            }
            return androidx.lifecycle.q0_2.i(top) + topInset
        }

        /**
         * Keeps available − 380·density within [100, 180]·density. With density 1, available 500
         * gives 120 and available 1000 gives 180.
         */
        final override fun getSheetOffset(mainActivity: MainActivity, displayHeight: Int, topInset: Int, bottomInset: Int): Int {
            val density = q0_2.a
            var offset = (displayHeight - topInset - bottomInset) - 380 * density
            val minOffset = 100 * density
            val maxOffset = 180 * density
            if (offset.compareTo(minOffset) < 0) {
                offset = minOffset
            } else if (offset.compareTo(maxOffset) > 0) {
                offset = maxOffset
            }
            return androidx.lifecycle.q0_2.i(offset) + topInset
        }
    }
}
