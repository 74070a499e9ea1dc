package com.sellerex.id.ui.profile

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerWrapper : LinearLayoutManager {
    /**
     * Always vertical; no constructor here takes an orientation.
     */
    // LinearLayoutManager does not keep the context, so none is needed here.
    constructor() : super(null, VERTICAL, false)

    constructor(context: Context) : super(context)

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
