/*
 * A list row exposing an optional name and score for sorting.
 */
package app.account.games

import app.ui.Overlappable

interface GameRow : Overlappable {
    val name: String?
    val score: Int?
}
