package app.ui2

import com.sellerex.id.util.Region

/** The region listed under the "current location" title of the region list. */
class SelectedRegionRoute(region: Region) : RegionRoute(region)
