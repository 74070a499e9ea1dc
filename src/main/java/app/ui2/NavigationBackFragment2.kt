package app.ui2

/**
 * The back-button navigation bar under the name some back-stack entries use: a class of its own, so
 * that pushed above the profile's strip it is a new one that shows back.
 */
class NavigationBackFragment2 : NavigationBackFragment()
