/*
 * ClassCastException subtype that carries an optional message.
 */
package app.unit

class CastFailure(m: String?) : ClassCastException(m)
