package profile

/** Navigation of the profile screen, under the package ProfileFragment's entry imports. */
typealias ProfileNavigationFragment = app.ui2.ProfileNavigationFragment
