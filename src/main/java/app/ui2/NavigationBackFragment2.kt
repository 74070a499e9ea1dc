package app.ui2

/** The back-button navigation bar under the name some back-stack entries use. */
typealias NavigationBackFragment2 = NavigationBackFragment
