/*
 * Orders items by their Region name using the locale rules of the given Collator.
 */
package app.ui2

import com.sellerex.id.util.Region
import java.text.Collator

class RegionComparator<T>(collator: Collator) : Comparator<T> {
    val collator: Comparator<Any> = collator

    override fun compare(first: T, second: T): Int {
        return collator.compare((first as Region).name, (second as Region).name)
    }
}
