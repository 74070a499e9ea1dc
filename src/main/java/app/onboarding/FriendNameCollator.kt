/*
 * Orders friend rows by display name through the given collator, treating a null name as empty;
 * elements must be FriendRow or the cast fails.
 */
package app.onboarding

import java.text.Collator
import java.util.Comparator

class FriendNameCollator<T>(val collator: Collator) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val displayNameA = (a as FriendRow).displayName ?: ""
        val displayNameB = (b as FriendRow).displayName ?: ""

        return collator.compare(displayNameA, displayNameB)
    }
}
