/*
 * A list item that carries a Region, which subclasses may override.
 */
package app.ui2

import com.sellerex.id.util.Region

open class RegionRoute(open val region: Region) : ListItem()
