/*
 * Holds a priority-sorted copy of its inflaters and hands each request to a ChainedInflater that
 * starts at position zero. A static slot lets one chain be shared.
 */
package app.inflater

import app.interceptor.ChainedInflater
import app.interceptor.PriorityComparator
import app.register.FragmentFactory
import app.ui.CoroutineUtils
import app.ui.ErrorUtil

class ViewInflaterChain(val factories: List<ViewInflater>, val ignoreCase: Boolean, val debug: Boolean) {

    companion object {
        @JvmField
        var instance: ViewInflaterChain? = null

        /** The name ErrorUtil.getSharedConfig uses for [instance]. */
        var sharedInstance: ViewInflaterChain?
            get() = instance
            set(value) {
                instance = value
            }
    }

    /**
     * Sorted once when the chain is built, so later changes to factories are not seen.
     */
    val inflaters: ArrayList<ViewInflater> = ArrayList(factories.sortedWith(PriorityComparator()))

    fun inflate(request: InflateRequest): InflateResult {

        return ChainedInflater(inflaters, 0, request).inflate(request)
    }
}
