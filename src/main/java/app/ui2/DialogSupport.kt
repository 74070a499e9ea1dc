package app.ui2

import android.widget.TextView
import app.image.setTextKey

/** A button's text from a localization key, as for any text view. */
internal fun TextView.setButtonTextKey(key: String, visibilitySetter: ((TextView, String) -> Any?)?) =
    setTextKey(key, visibilitySetter)
