/*
 * Orders NotBoundProfileRow items by name using the given collator, comparing a null name as an
 * empty string.
 */
package app.profileselector

import java.text.Collator

internal class NameCollatorComparator<T>(private val collator: Collator) : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        val a_name = (a as NotBoundProfileRow).name ?: ""
        val b_name = (b as NotBoundProfileRow).name ?: ""
        return collator.compare(a_name, b_name)
    }
}
