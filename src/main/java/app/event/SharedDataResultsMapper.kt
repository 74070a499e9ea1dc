/*
 * Keeps the order but not the positions: ["a", "", "b"] gives ["a", "b"], so an entry can no
 * longer be matched to its package by index.
 */
package app.event

/**
 * Maps the answers of the games asked for shared data (one string per package, in the order asked)
 * to those that carry data: a game that did not answer in time is answered with "", which is dropped.
 */
object SharedDataResultsMapper : (List<String>) -> List<String> {
    override fun invoke(results: List<String>): List<String> = results.filter { it.isNotEmpty() }
}
