/*
 * Orders values that must be Pairs with a numeric second element, comparing those numbers as ints.
 */
package app.account.games

class ScoreComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        return compareValues(
                ((a as Pair<*, *>).second as Number).toInt(),
                ((b as Pair<*, *>).second as Number).toInt(),
        )
    }

}
