package app.inflater

import app.interceptor.ChainedInflater

interface ViewInflater {

    /**
     * Each factory gets the ChainedInflater holding the sorted inflaters and the request.
     */
    fun inflate(chain: ChainedInflater): InflateResult
}
