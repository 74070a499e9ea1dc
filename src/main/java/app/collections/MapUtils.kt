package app.collections

/** Map builders as the clients call them. */
object MapUtils {
    /** A map of [pairs] in order; a repeated key keeps its last value. */
    fun <K, V> of(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)
}
