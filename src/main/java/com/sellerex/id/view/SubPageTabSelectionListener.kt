package com.sellerex.id.view

import tabs.TabEntry
import tabs.TabSelectionListener

class SubPageTabSelectionListener(private val layout: SubPageTabLayout) : TabSelectionListener {
  override fun onTabReselected(tab: TabEntry?) {
    if (tab != null) {
      layout.setTabTextSelected(tab, true)
    }
  }

  /**
   * Unselection needs no work; only selection and reselection update the tab text.
   */
  override fun onTabUnselected(tab: TabEntry?) {}

  override fun onTabSelected(tab: TabEntry) {
    layout.setTabTextSelected(tab, false)
  }
}
