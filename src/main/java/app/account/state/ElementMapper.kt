/*
 * Works in one of two modes chosen by kind. Kind 0 casts the argument to ProfileImageStatus and
 * returns the target's refresh(). Any other kind renders the argument as text, printing "(this
 * Collection)" for the target itself.
 */
package app.account.state

import app.account.ProfileImageStatus
import app.collections.AbstractReadOnlyCollection
internal class ElementMapper(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val value = p1 as ProfileImageStatus
                return (target as ProfileRepository).refresh()
            }
            else -> return if (p1 === (target as AbstractReadOnlyCollection<*>)) "(this Collection)" else p1.toString()
        }
    }
}
