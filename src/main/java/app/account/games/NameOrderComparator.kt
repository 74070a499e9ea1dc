/*
 * Orders game rows by name using StringUtils.compareNullable on possibly null names.
 */
package app.account.games

import app.util.StringUtils

object NameOrderComparator : Comparator<GameRow> {
    override fun compare(a: GameRow, b: GameRow): Int =
        StringUtils.compareNullable(a.name, b.name)
}
