/*
 * Sets the fast-scroll thumb's height to the share of the list content that fits in the
 * RecyclerView, scaled to the FastScroll height.
 */
package com.sellerex.id.view

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.sellerex.id.R

class FastScrollThumbUpdater(private val recyclerView: RecyclerView, private val scroll: FastScroll) : Runnable {
    override fun run() {
        val contentLength = recyclerView.computeVerticalScrollRange()
        val viewLength = recyclerView.height
        // The length is viewLength squared over the content range, capped at viewLength. For
        // example, a 1000px view over 4000px of content gives 250. Empty content uses the full
        // view length.
        val thumbLength = when {
            contentLength == 0 -> viewLength
            else -> Math.min(viewLength, viewLength * viewLength / contentLength)
        }

        // The thumb never gets shorter than its minimum height.
        val length = Math.max(scroll.height * thumbLength / viewLength, androidx.lifecycle.q0_2.i(30 * com.android.billingclient.api.DisplayDensity.scale))
        val thumb = scroll.findViewById<ImageView>(R.id.fastscroll_thumb)

        val layoutParams = thumb.layoutParams.apply {
            height = length
        }
        // Reassigning layoutParams makes the thumb request a layout with the new height.
        thumb.layoutParams = layoutParams
    }
}
