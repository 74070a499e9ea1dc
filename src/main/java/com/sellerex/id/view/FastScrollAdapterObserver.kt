/*
 * When the adapter's data changes, posts a FastScrollThumbUpdater to the thumb view so that the
 * resize runs later on the UI thread. Nothing is posted while no RecyclerView is attached.
 */
package com.sellerex.id.view

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.sellerex.id.R

class FastScrollAdapterObserver(private val scroll: FastScroll) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        scroll.recyclerView?.let {
            scroll.findViewById<ImageView>(R.id.fastscroll_thumb).post(FastScrollThumbUpdater(it, scroll))
        }
    }
}
