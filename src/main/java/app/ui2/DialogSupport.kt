package app.ui2

import android.widget.TextView
import app.image.setTextKey

/** A button's text from a localization key, as for any text view. */
internal fun TextView.setButtonTextKey(key: String, visibilitySetter: ((TextView, String) -> Any?)?) =
    setTextKey(key, visibilitySetter)

/** Closes the soft keyboard the region search opened. */
fun RegionListDialog.hideKeyboard() = RegionListDialog.hideKeyboard(this)

/** As ScrollToolbarFragment.shouldAnimate: false once the dialog is no longer added or lost its view. */
fun RegionListDialog.shouldAnimate(): Boolean = isAdded && view != null
