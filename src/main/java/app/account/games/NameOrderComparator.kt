package app.account.games

import app.common.compareStrings

/**
 * Orders rows by name using the shared compareStrings rule.
 */
object NameOrderComparator : Comparator<GameRow> {
    override fun compare(a: GameRow, b: GameRow): Int =
        compareStrings(a.name, b.name)
}
