/*
 * Holds one process-wide SharedRandom and one RandomIntProvider in its companion, reachable from
 * every subclass.
 */
package app.random

abstract class RandomBase {
    companion object {
        val sharedRandom: SharedRandom = SharedRandom()
        val intProvider: RandomIntProvider = RandomIntProvider(0)
    }
}
