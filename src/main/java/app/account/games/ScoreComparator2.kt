/*
 * Orders game rows by score, highest first, with null scores last.
 */
package app.account.games

@Suppress("UNCHECKED_CAST")
class ScoreComparator2<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((b as GameRow).score, (a as GameRow).score)
}
