package com.sellerex.id.ui.profile

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerWrapper : LinearLayoutManager {
    /**
     * Always vertical; no constructor here takes an orientation.
     */
    constructor() : super(VERTICAL)

    /**
     * A dropped exception abandons that layout pass instead of crashing.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Prevents internal IndexOutOfBoundsExceptions
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) { // Ignoring
        }
    }
}
