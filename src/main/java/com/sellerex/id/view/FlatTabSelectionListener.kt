package com.sellerex.id.view

import com.sellerex.id.R
import com.google.android.material.tabs.TabLayout

class FlatTabSelectionListener(private val layout: FlatTabLayout) : TabLayout.OnTabSelectedListener {
  override fun onTabSelected(tab: TabLayout.Tab?) {
    if (tab != null) {
      layout.updateTabState(tab, true)
    }

    if (tab != null) {
      // Animate the tab icon after a short delay.
      tab.customView?.let {
        // Same delayed icon animation as onTabReselected; a tab without a customView is skipped.
        com.google.android.play.core.appupdate.u_2.h(it.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon), 6).apply {
          startDelay = 20L
          start()
        }
      }
    }
  }

  override fun onTabReselected(tab: TabLayout.Tab?) {
    tab?.customView?.let {
      com.google.android.play.core.appupdate.u_2.h(it.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon), 6).apply {
        startDelay = 20L
        start()
      }
    }
  }

  override fun onTabUnselected(tab: TabLayout.Tab) {
    // Unselection passes false where selection passes true, and plays no icon animation.
    layout.updateTabState(tab, false)
  }
}
