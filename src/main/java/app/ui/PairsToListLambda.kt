/*
 * Ignores the id and maps its pairs; later duplicate keys win.
 */
package app.ui

internal class PairsToListLambda(private vararg val pairs: Pair<Any?, Any?>) : (Int) -> Map<Any?, Any?> {
    override fun invoke(id: Int): Map<Any?, Any?> {
        return pairs.toMap()
    }
}
