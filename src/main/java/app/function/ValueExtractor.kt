/*
 * One method takes a response and returns its value, typed Any?, so callers cast the result.
 */
package app.function

import app.api.Response

/** Takes the value out of a response (JsonParsers: the value a ValueResult holds). */
interface ValueExtractor {
    fun extractValue(input: Response): Any?
}
