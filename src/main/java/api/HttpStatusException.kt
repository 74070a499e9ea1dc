/*
 * A failure that carries the HTTP status code beside its message.
 */
package api

class HttpStatusException(message: String, val statusCode: Int) : Exception(message)
