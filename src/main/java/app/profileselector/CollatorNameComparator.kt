/*
 * Orders profile rows by name with a Collator, comparing null names as empty strings.
 */
package app.profileselector

import java.text.Collator

internal class CollatorNameComparator<T>(private val collator: Collator) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int = collator.compare((o1 as ProfileRow).name ?: "", (o2 as ProfileRow).name ?: "")
}
