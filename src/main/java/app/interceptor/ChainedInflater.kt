/*
 * Runs an ordered list of view inflaters as a chain: each inflate call hands the current inflater
 * a fresh ChainedInflater one step further, and that inflater decides whether to go on. Once the
 * index passes the end, the fallback creator makes the view.
 */
package app.interceptor

import app.inflater.InflateRequest
import app.inflater.InflateResult
import app.inflater.Inflater
import app.inflater.ViewInflater

/**
 * The chain handed to each [ViewInflater] of a ViewInflaterChain: [proceed] runs the inflater at
 * [index] with a chain positioned after it. Past the last inflater the request's fallback view
 * creator makes the view.
 */
class ChainedInflater(
        private val inflaters: List<ViewInflater>,
        private val index: Int,
        private val request: InflateRequest
) : Inflater {

    override fun request(): InflateRequest = request

    override fun inflate(request: InflateRequest): InflateResult {
        if (index >= inflaters.size) {
            val view = request.fallbackViewCreator.onCreateView(
                    request.parent, request.name, request.context, request.attrs
            )
            // A null view still gives a result, named by the requested name.
            return InflateResult(view, view?.javaClass?.name ?: request.name, request.context, request.attrs)
        }
        // The new chain carries the request passed in here, not the stored one, so an inflater
        // that proceeds with a changed request hands that change on down the chain.
        return inflaters[index].inflate(ChainedInflater(inflaters, index + 1, request))
    }

    /** Passes [request] on to the rest of the chain and returns its result. */
    fun proceed(request: InflateRequest): InflateResult = inflate(request)
}
