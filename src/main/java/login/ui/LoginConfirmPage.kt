package login.ui

/** The young-player login's confirm page, under the name the login page factories use. */
typealias LoginConfirmPage = LoginConfirmFragment
