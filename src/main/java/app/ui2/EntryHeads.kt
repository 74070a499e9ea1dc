package app.ui2

// Heads and navigation bars that the back-stack entries name under other names. The logged-in
// head with tabs, settings and messages buttons is HeadFragment; the account head of the other
// screens is the profile's head.

/** The logged-in account head elsewhere: the profile's head, with the player's nickname. */
typealias AccountFragment = app.profile.ProfileHeaderFragment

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
