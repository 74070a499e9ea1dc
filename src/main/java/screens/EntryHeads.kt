package screens

// Heads and navigation bars that the back-stack entries name under other names.

/** The logged-in account head shown on small screens and landscape phones. */
typealias SmallScreenFragment = app.ui2.HeadFragment

/** The invite-friends screen's head on small screens: the logged-in account head. */
typealias AddFriendsFragment = app.ui2.HeadFragment

/** Navigation of the friends screens: the back button. */
typealias FriendsNavigationFragment = app.ui2.NavigationBackFragment

/** Navigation of the messages screen: the back button. */
typealias MessagesDetailFragment = app.ui2.NavigationBackFragment
