/*
 * Gives each thread its own java.util.Random, created by initialValue on that thread's first get.
 */
package app.random

import java.util.Random

class RandomThreadLocal : ThreadLocal<Random>() {

    public override fun initialValue(): Random {
        return Random()
    }
}
