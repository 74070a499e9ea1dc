package app.ui2

import com.sellerex.id.SupercellId
import com.sellerex.id.util.Region

class RegionListProvider(
    val adapter: RegionListAdapter,
    val selectedRegionName: String?
) : () -> List<*> {
    override fun invoke(): List<*> {
        // Null when no name is given or no header item has that code.
        val selectedRegion = selectedRegionName?.let { name ->
            adapter.headerItems.firstOrNull { it.code == name }
        }

        // The current-location section exists only for a found region. A missing text
        // becomes an empty string.
        val currentLocation = if (selectedRegion != null) {
            listOf(
                CurrentLocationRoute(
                    SupercellId.sharedServices.localeManager.getString("region_selection_current_location") ?: ""
                ) to listOf(SelectedRegionRoute(selectedRegion))
            )
        } else {
            emptyList()
        }

        // groupBy keeps the order in which each initial first appears. The current location is
        // appended after all groups.
        return adapter.headerItems.groupBy { it.initial }
            .map { (key, items) -> TitledRoute(key) to items.map { RegionRoute(it) } } + currentLocation
    }
}

/** The first letter the region is listed under. */
private val Region.initial: String
    get() = getInitial()
