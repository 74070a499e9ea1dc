/*
 * Declares an inflater that turns a request into a result and supplies a request of its own.
 */
package app.inflater

interface Inflater {

    fun inflate(request: InflateRequest): InflateResult

    fun request(): InflateRequest
}
