/*
 * Holds two Ints, from and to, exposed as plain Java fields.
 */
package app.shadow

data class Bounds(@JvmField val from: Int, @JvmField val to: Int)
