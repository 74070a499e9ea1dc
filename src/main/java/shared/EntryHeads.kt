package shared

// Heads and navigation bars that the FAQ and donate entries name under other names.

/** The logged-in account head on small screens. */
typealias SmallProfileFragment = app.ui2.HeadFragment

/** Navigation of a screen on phones: the navigation bar (as the game screen names it too). */
typealias PhoneNavigationFragment = app.ui2.NavigationFragment

/** Navigation with a back button. */
typealias NavigationBackFragment = app.ui2.NavigationBackFragment
