package screens

// Heads and navigation bars that the back-stack entries name under other names.

/** The logged-in account head shown on small screens and landscape phones. */
typealias SmallScreenFragment = app.ui2.HeadFragment

/** The invite-friends screen's head on small screens: the logged-in account head. */
typealias AddFriendsFragment = app.ui2.HeadFragment

/**
 * Navigation of the friends screens: the back button. A class of its own, as the navigator keeps one
 * strip per class: pushed above the profile's strip, it is a new one that shows back.
 */
class FriendsNavigationFragment : app.ui2.NavigationBackFragment()

/** Navigation of the messages screen: the back button, a strip of its own as the friends screens' is. */
class MessagesDetailFragment : app.ui2.NavigationBackFragment()
