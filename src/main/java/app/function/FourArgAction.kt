/*
 * Declares a callable that takes four untyped arguments and returns nothing.
 */
package app.function

interface FourArgAction<P1, P2, P3, P4, R> {
  operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Unit
}
