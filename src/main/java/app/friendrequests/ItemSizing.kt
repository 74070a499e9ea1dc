package app.friendrequests

import com.android.billingclient.api.DisplayDensity

object ItemSizing {

    /**
        Width left beside an item: [boothWidth] minus the rounded larger of 320 scaled units plus
        [attachedToItemWidth] and 55.6% of [boothWidth].

        @return that width, or 0 if it is less than 40 scaled units (rounded) plus [minimumItemWidth]
    */
    @JvmStatic
    fun computeItemWidth(boothWidth: Int, minimumItemWidth: Int, attachedToItemWidth: Int): Int {
        // For example, with a boothWidth of 1000, 55.6% is 556. If that term is the larger one,
        // 444 remains.
        val maximumItemWidth = androidx.lifecycle.q0_2.i(maxOf(320 * DisplayDensity.scale + attachedToItemWidth, 0.556f * boothWidth))

        val itemWidth = boothWidth - maximumItemWidth

        // A leftover width too narrow for the minimum is reported as 0, not as a small width.
        return itemWidth.takeIf {
            it >= androidx.lifecycle.q0_2.i(40 * DisplayDensity.scale) + minimumItemWidth
        } ?: 0
    }
}
