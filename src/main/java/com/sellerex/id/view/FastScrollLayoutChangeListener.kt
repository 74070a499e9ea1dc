/*
 * A one-shot listener. On the first layout change it unregisters itself, then posts a thumb resize
 * for the attached RecyclerView, if there is one.
 */
package com.sellerex.id.view

import android.view.View
import android.widget.ImageView
import com.sellerex.id.R

class FastScrollLayoutChangeListener(private val scroll: FastScroll) : View.OnLayoutChangeListener {
  override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
    // Removing itself first keeps later layout passes from queueing repeated resizes.
    v?.removeOnLayoutChangeListener(this)
    scroll.recyclerView?.let {
      scroll.findViewById<ImageView>(R.id.fastscroll_thumb).post(FastScrollThumbUpdater(it, scroll))
    }
  }
}
