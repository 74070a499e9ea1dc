package tabs

import com.google.android.material.tabs.TabLayout

/** The tab and selection listener of material's TabLayout, under the names the tab views use. */
typealias TabEntry = TabLayout.Tab

typealias TabSelectionListener = TabLayout.OnTabSelectedListener
