package app.account

import androidx.fragment.app.g1_2

/**
 * A single shared instance stands for every available item.
 */
object AvailableStatus : g1_2() {

    override fun toString() = "Available"

}
