package com.sellerex.id.view

import tabs.TabEntry
import tabs.TabSelectionListener

class SubPageTabSelectionListener(private val layout: SubPageTabLayout) : TabSelectionListener {
  override fun onTabSelected(tab: TabEntry?) {
    if (tab != null) {
      layout.setTabTextSelected(tab, true)
    }
  }

  /**
   * Reselection needs no work; only selection and unselection update the tab text.
   */
  override fun onTabReselected(tab: TabEntry?) {}

  override fun onTabUnselected(tab: TabEntry) {
    layout.setTabTextSelected(tab, false)
  }
}
