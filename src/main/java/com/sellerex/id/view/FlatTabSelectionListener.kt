package com.sellerex.id.view

import com.sellerex.id.R
import tabs.TabEntry
import tabs.TabSelectionListener

class FlatTabSelectionListener(private val layout: FlatTabLayout) : TabSelectionListener {
  override fun onTabSelected(tab: TabEntry?) {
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

  override fun onTabReselected(tab: TabEntry?) {
    tab?.customView?.let {
      com.google.android.play.core.appupdate.u_2.h(it.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon), 6).apply {
        startDelay = 20L
        start()
      }
    }
  }

  override fun onTabUnselected(tab: TabEntry) {
    // Unselection passes false where selection passes true, and plays no icon animation.
    layout.updateTabState(tab, false)
  }
}
