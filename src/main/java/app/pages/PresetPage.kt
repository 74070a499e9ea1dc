package app.pages

import app.ui2.BaseFocusableFragment

/**
 * The one shared page that ChangeEmailSubpageFactory.SECOND hands out. It has no content of its
 * own; no pager in the app lists it.
 */
object PresetPage : BaseFocusableFragment()
