package app.ui2

/** A page of a tab pager: the account page base class, under the name some pages extend. */
typealias SelectableTabFragment = AccountPage
