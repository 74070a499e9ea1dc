package app.inflater

import app.interceptor.ChainedInflater

interface ViewInflater {

    /**
     * Each factory gets the ChainedInflater holding the sorted inflaters and the request.
     */
    fun inflate(chain: ChainedInflater): InflateResult

    /** Inflaters with a higher priority run first in a ViewInflaterChain. */
    val priority: Int
        get() = 0
}
