package app.inflater

import app.interceptor.ChainedInflater
import app.interceptor.PriorityComparator
import app.register.FragmentFactory
import app.ui.CoroutineUtils
import app.ui.ErrorUtil

class ViewInflaterChain(val factories: List<ViewInflater>, val ignoreCase: Boolean, val debug: Boolean) {

    companion object {
        @JvmField
        val cache = ErrorUtil()

        @JvmField
        var instance: ViewInflaterChain? = null

        init {
            CoroutineUtils.register(FragmentFactory.instance)
        }
    }

    /**
     * A sorted copy by PriorityComparator; the passed factories list keeps its order.
     */
    val inflaters: ArrayList<ViewInflater> = ArrayList(factories.sortedWith(PriorityComparator()))

    fun inflate(request: InflateRequest): InflateResult {

        // The chain starts at index 0 with the same request.
        return ChainedInflater(inflaters, 0, request).inflate(request)
    }
}
