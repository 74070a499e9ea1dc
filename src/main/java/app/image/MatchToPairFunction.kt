/*
 * Turns a regex match into a pair of its first two capture groups; a pattern with fewer than two
 * groups throws IndexOutOfBoundsException.
 */
package app.image

object MatchToPairFunction : (MatchResult) -> Pair<Any, Any> {
    override fun invoke(match: MatchResult): Pair<Any, Any> {
        return Pair(match.groupValues[1], match.groupValues[2])
    }
}
