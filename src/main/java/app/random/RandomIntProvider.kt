/*
 * Returns random ints from 0 to intBound - 1 by delegating to the companion's shared SharedRandom.
 */
package app.random

class RandomIntProvider(marker: Int) : RandomBase() {

    fun nextBoundedInt(intBound: Int): Int {
        return sharedRandom.nextRandomInt(intBound)
    }
}
