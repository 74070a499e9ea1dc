package com.sellerex.id.view

import android.widget.ImageView
import androidx.recyclerview.widget.c1_2
import com.sellerex.id.R

class FastScrollAdapterObserver(private val scroll: FastScroll) : c1_2() {
    override fun a() {
        // Does nothing while scroll has no recyclerView; otherwise posts the thumb resize.
        scroll.recyclerView?.let {
            scroll.findViewById<ImageView>(R.id.fastscroll_thumb).post(FastScrollThumbUpdater(it, scroll))
        }
    }
}
