package com.sellerex.id.view

import com.google.android.material.tabs.TabLayout

class SubPageTabSelectionListener(private val layout: SubPageTabLayout) : TabLayout.OnTabSelectedListener {
  override fun onTabSelected(tab: TabLayout.Tab?) {
    if (tab != null) {
      layout.setTabTextSelected(tab, true)
    }
  }

  /**
   * Reselection needs no work; only selection and unselection update the tab text.
   */
  override fun onTabReselected(tab: TabLayout.Tab?) {}

  override fun onTabUnselected(tab: TabLayout.Tab) {
    layout.setTabTextSelected(tab, false)
  }
}
