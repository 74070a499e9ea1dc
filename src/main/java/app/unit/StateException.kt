/*
 * RuntimeException subtype that requires a message.
 */
package app.unit

class StateException(m: String) : RuntimeException(m)
