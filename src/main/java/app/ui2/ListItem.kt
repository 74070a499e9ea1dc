package app.ui2

/** A row of the region list: a section title (TitledRoute) or a region (RegionRoute). */
abstract class ListItem
