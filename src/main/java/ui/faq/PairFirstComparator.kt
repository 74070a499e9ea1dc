/*
 * Orders Triples by their first element as an Int; other types throw ClassCastException.
 */
package ui.faq

import java.util.Comparator

class PairFirstComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues(((o1 as Triple<*, *, *>).first as Number).toInt(), ((o2 as Triple<*, *, *>).first as Number).toInt())
}
