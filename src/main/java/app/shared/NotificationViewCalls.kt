package app.shared

import android.view.View
import android.widget.TextView
import app.ui.ArabicTextUtil
import app.ui.setTouchListener

// The names the notification cards use for the view helpers of app.ui.

/** Sets the font resource [font] with the Arabic text fixes (ArabicTextUtil.applyFont). */
fun TextView.setFontResource(font: Int) = ArabicTextUtil.applyFont(this, font)

/** The press animation and accessibility role of a button (View.setTouchListener). */
fun View.setupClickable(animateOnPress: Int, audioEffect: Int) = setTouchListener(animateOnPress, audioEffect)
