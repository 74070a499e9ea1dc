/*
 * Draws bounded ints from the calling thread's Random, kept in randomStorage. nextRandomInt(5)
 * returns 0 to 4, and a bound that is not positive makes Random.nextInt throw
 * IllegalArgumentException.
 */
package app.random

import java.util.Random

class SharedRandom : RandomBase() {

    val randomStorage: RandomThreadLocal = RandomThreadLocal()

    val random: Random
        get() = randomStorage.get()

    fun nextRandomInt(intBound: Int): Int {
        return random.nextInt(intBound)
    }
}
