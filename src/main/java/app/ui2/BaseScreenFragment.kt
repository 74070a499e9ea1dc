package app.ui2

/**
 * The name the image editor's portrait navigation uses for the back-or-close navigation bar
 * (layout fragment_navigation_landscape_back_or_close, the one with both buttons); its subclasses
 * override onBackClick.
 */
typealias BaseScreenFragment = app.profileselector.BackOrCloseNavigationFragment
