/*
 * Branch-selected helpers over target. Branch 0 tells whether the configuration holds a non-empty
 * game account token. Branch 1 returns a random cached icon that differs from the previous pick
 * when possible. Any other branch returns an iterator over target.
 */
package app.event

import app.shadow.IconBackgroundDrawable
import com.sellerex.id.IdConfiguration
import kotlin.random.Random

class ImageRotationLambda(private val target: Any?, private val branch: Int) : () -> Any? {

   override fun invoke(): Any? {
        when (branch) {
            0 -> return (target as IdConfiguration).gameAccountToken.isNotEmpty()
            1 -> return (target as IconBackgroundDrawable).run {
                                var selectedIndex = lastWidth

                                // Picks a random index other than the previous one, giving up after 100 tries
                                var i = 100
                                val numberOfItems = iconCache.size
                                // With one cached item and a previous pick of 0, all 100 tries
                                // return 0 and index 0 is kept; an empty iconCache makes nextInt
                                // throw.
                                while (selectedIndex == lastWidth && i-- > 0) selectedIndex = Random.nextInt(numberOfItems)

                                lastWidth = selectedIndex

                                // The index follows the order of the map's values, so lastWidth
                                // stores a position in that order.
                                iconCache.values.toList()[selectedIndex]
                            }
            else -> return (target as Iterable<*>).iterator()
        }
   }

}
