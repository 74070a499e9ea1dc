package app.ui2

// Heads and navigation bars that the back-stack entries name under other names. The logged-in
// head (tabs, settings and messages buttons, profile) is HeadFragment on every layout.

/** The logged-in account head. */
typealias AccountFragment = HeadFragment

/** The settings screen's head: the logged-in account head. */
typealias SettingsHeadFragment = HeadFragment

/** The settings screen's head on small screens: the logged-in account head. */
typealias SettingsContentTabletFragment = HeadFragment

/** The settings screen's navigation on landscape phones, where it is hidden. */
typealias SettingsContentFragment = NavigationCloseFragment

/** Navigation of a public profile on landscape phones when there is nothing to go back to. */
typealias LandscapeNavigationFragment = NavigationFragment

/** Navigation of the account screens opened above another one: the back button. */
typealias ProfileNavigationFragment = NavigationBackFragment

/** The public profile's head on small screens. */
typealias PublicProfileCompactFragment = app.publicprofile.IngamePublicProfileHeadFragment
