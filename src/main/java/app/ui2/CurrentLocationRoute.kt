package app.ui2

/** The title of the region list's "current location" section. */
class CurrentLocationRoute(title: String) : TitledRoute(title)
